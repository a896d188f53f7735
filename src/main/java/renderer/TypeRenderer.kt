/*
 * Declares the operations of a renderer producing T: rendering classifiers, descriptors and
 * annotations, transforming types, and computing common supertypes or approximations.
 */
package renderer

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import fg.e_2

interface TypeRenderer<T> {
    fun renderClassifier(classifierType: KotlinType, type: e_2)

    fun transformType(type: e_2?): T?

    fun renderDescriptor(type: e_2?): String

    fun commonSupertype(collection: Collection<KotlinType>): KotlinType?

    fun approximateType(type: KotlinType?): KotlinType?

    fun renderAnnotation(fDescriptor: e_2?): String?
}
