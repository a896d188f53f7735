package app.collections

import eo.ScopeSet
import pn.Scope

/**
 * Returns the union of both collections, adding into [set1] directly when it is already a [LinkedHashSet].
 */
fun <T> union(
    set1: Collection<T>?,
    set2: Collection<T>
): Collection<T>? {
    // An empty set2 returns set1 unchanged, which may be null.
    if (set2.isEmpty()) {
        return set1
    }
    if (set1 == null) {
        return set2
    }

    if (set1 !is LinkedHashSet) {
        val collection: MutableCollection<T> = LinkedHashSet()
        collection.addAll(set1)
        collection.addAll(set2)
        return collection
    }

    // A LinkedHashSet argument is modified in place and returned, so the caller's set changes too.
    set1.addAll(set2)
    return set1
}

/**
 * Build a [ScopeSet] skipping invalid scopes (null and [Scope.Empty]).
 */
fun filterValidScopes(scopes: Iterable<Scope?>): ScopeSet<Scope> =
    ScopeSet<Scope>().apply {
        for (scope in scopes.filter { it != null && it !== Scope.Empty }) {
            scope?.apply(::add)
        }
    }
