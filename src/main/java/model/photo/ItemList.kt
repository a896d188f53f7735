/*
 * Gson fills items from the JSON "items" key; other code can only read it.
 */
package model.photo

import com.google.gson.annotations.SerializedName

class ItemList {
    @SerializedName("items")
    var items: List<Item>? = null
        private set
}
