/*
 * View extensions that flag views as pooling containers and attach release listeners, both kept in
 * view tags. Each view gets a lazily created PoolingContainerListenerHolder under its own tag key.
 * The release functions walk the tree and call notifyRelease on each visited view's holder.
 */
package app.resources2

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children

/** Set by [setPoolingContainer]. */
private val poolingContainerTagKey = ViewIds.firstViewId

/** Holds the listener holder created by [getOrCreateHolder]. */
private val listenerTagKey = ViewIds.secondViewId

val View.isPoolingContainer: Boolean
    get() = (getTag(poolingContainerTagKey) as? Boolean) ?: false

fun View.setPoolingContainer(isPoolingContainer: Boolean) {
    setTag(poolingContainerTagKey, isPoolingContainer)
}

fun View.isWithinPoolingContainer(): Boolean {
    // ancestors starts at the parent, so a view flagged only on itself returns false.
    return ancestors.any { it is View && it.isPoolingContainer }
}

@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    getOrCreateHolder().addListener(listener)
}

@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    // When no holder exists yet, this still creates and stores an empty one.
    getOrCreateHolder().removeListener(listener)
}

fun View.releaseDescendants() {
    // allViews includes this view itself as well as every descendant, and each one gets a holder
    // even if it had no listeners.
    allViews.forEach { view ->
        view.getOrCreateHolder().notifyRelease()
    }
}

fun ViewGroup.releaseChildren() {
    // Only direct children are notified; grandchildren are skipped.
    children.forEach { view ->
        view.getOrCreateHolder().notifyRelease()
    }
}

private fun View.getOrCreateHolder(): PoolingContainerListenerHolder {
    val listenerHolder = getTag(listenerTagKey)
    // We need to create a new one
    return if (listenerHolder == null) {
        val newHolder = PoolingContainerListenerHolder()
        setTag(listenerTagKey, newHolder)
        newHolder
    } else {
        // Throws ClassCastException if another object was stored under this tag key.
        listenerHolder as PoolingContainerListenerHolder
    }
}
