package typeadapter

import java.lang.reflect.Type

/**
 * A Gson type adapter with the type that it is registered for.
 */
data class TypeAdapterEntry(val type: Type, val adapter: Any)
