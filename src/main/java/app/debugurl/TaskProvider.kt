/*
 * Supplies URL change observers; getTasks always returns an empty set.
 */
package app.debugurl

import mediauri.UrlChangeObserver

object TaskProvider {

    fun getTasks(): Set<UrlChangeObserver> = emptySet()


}
