package app.ext

import android.database.Cursor

/**
 * Maps every row of [cursor], from the first, with [mapper]; null when the cursor has no rows.
 */
fun <T> mapCursorToList(cursor: Cursor, mapper: (Cursor) -> T): List<T>? {
    if (!cursor.moveToFirst()) return null
    val list = ArrayList<T>(cursor.count)
    do {
        list.add(mapper(cursor))
    } while (cursor.moveToNext())
    return list
}
