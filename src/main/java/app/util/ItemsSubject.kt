package app.util

import app.core.FacilityConfig
import xf.a_2

class ItemsSubject {
    /**
     * One holder per instance, shared by every reader of items.
     */
    val items: a_2<List<FacilityConfig>> = a_2.S()
}
