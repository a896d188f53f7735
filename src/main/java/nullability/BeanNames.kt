/*
 * Derives candidate property names from JVM accessor method names. Getter names give at most one
 * name, setter names give up to two, and other names are delegated to SpecialPropertyNames.
 */
package nullability

import names.Name
import util.Capitalizer

internal fun propertyNamesFor(name: Name): List<Name> {
  val identifier = name.asString()
  // When getterName cannot derive a name, the result is an empty list rather than a fallback
  // lookup.
  if (JvmAccessorNames.isGetterName(identifier)) return listOfNotNull(getterName(name))
  if (JvmAccessorNames.isSetterName(identifier)) return accessorNames(name)

  return SpecialPropertyNames.namesFor(name)
}

internal fun getterName(methodName: Name): Name? {
  // "get" is tried first: getFoo becomes foo. isFoo is then matched and returned unchanged,
  // because capitalize is false.
  return accessorPropertyName(methodName, "get", capitalize = true, replacePrefix = null) ?: accessorPropertyName(methodName, "is", capitalize = false, replacePrefix = null)
}

internal fun setterName(methodName: Name, withIsPrefix: Boolean): Name? {
  return accessorPropertyName(methodName, "set", true, if (withIsPrefix) "is" else null)
}

private fun accessorPropertyName(
  name: Name,
  prefix: String,
  capitalize: Boolean = true,
  replacePrefix: String? = null,
): Name? {
  if (name.isSpecial) return null

  val methodName = name.identifier
  if (!methodName.startsWith(prefix)) return null

  if (methodName.length == prefix.length) return null
  // A lowercase letter right after the prefix means this is not an accessor.
  val ch = methodName[prefix.length]
  if ('a' <= ch && ch <= 'z') return null

  // This branch runs before any decapitalizing, so with "is" the name setFoo becomes isFoo.
  if (replacePrefix != null) return Name.identifier(replacePrefix + methodName.removePrefix(prefix))

  if (!capitalize) return name

  val mangledName = Capitalizer.decapitalize(methodName.removePrefix(prefix), true)
  // A decapitalized name that is not a valid identifier gives null instead of a name.
  return if (Name.isValidIdentifier(mangledName)) Name.identifier(mangledName) else null
}

/**
 * For setFoo this yields [foo, isFoo], or an empty list when the name is not a setter form.
 */
internal fun accessorNames(methodName: Name): List<Name> = listOfNotNull(
  setterName(methodName, withIsPrefix = false),
  setterName(methodName, withIsPrefix = true),
)
