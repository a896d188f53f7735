/*
 * Looks up a state for an FqName by calling findValueForMostSpecificFqname on the given map. Each
 * result, including null, is memoized per FqName through a LockBasedStorageManager, so repeated
 * lookups are cached.
 */
package nullability

import names.FqName
import names.findValueForMostSpecificFqname
import storage.LockBasedStorageManager

internal class MapNullabilityStates<T : Any>(val states: Map<FqName, T>) : NullabilityStates<T> {
    private val storageManager = LockBasedStorageManager("Java nullability annotation states")

    private val memoizedStates = storageManager.createMemoizedFunctionWithNullableValues { fqName: FqName ->
        fqName.findValueForMostSpecificFqname(states)
    }

    override fun get(fqName: FqName): T? = memoizedStates(fqName)
}
