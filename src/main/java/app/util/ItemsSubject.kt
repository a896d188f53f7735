/*
 * Holds a BehaviorSubject of config lists that replays the latest list to new subscribers.
 */
package app.util

import app.core.FacilityConfig
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ItemsSubject {
    val items: BehaviorSubject<List<FacilityConfig>> = BehaviorSubject.create()
}
