package model.photo

import s9.c_2

class ItemList {
    @c_2("items")
    var items: List<Item>? = null
        private set
}
