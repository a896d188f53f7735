/*
 * Pairs a reflected Java type with an adapter object of any kind.
 */
package adapters2

import java.lang.reflect.Type

data class GsonAdapter(val type: Type, val typeAdapter: Any)
