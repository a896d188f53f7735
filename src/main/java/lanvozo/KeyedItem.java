package lanvozo;

/**
 * An item of a StringKeyedMap.
 */
class KeyedItem {
}
