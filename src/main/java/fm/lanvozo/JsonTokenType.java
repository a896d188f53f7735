/*
 * Enumerates JSON token kinds, each with a fixed integer code, and maps codes back to constants
 * through a table built once when the class loads.
 */
package fm.lanvozo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

enum JsonTokenType
{
    ///#region Fields

    Array(1),
    Done(2),
    Key(3),
    Object(4),
    String(5);

    private final int value;

    private static final Map<Integer, JsonTokenType> lookup = new HashMap<Integer, JsonTokenType>();

    static
    {
        for (JsonTokenType s : EnumSet.allOf(JsonTokenType.class)) {
            lookup.put(s.getAssignedValue(), s);
        }
    }

    ///#endregion

    ///#region Constructors

    JsonTokenType(final int value) {
        this.value = value;
    }

    ///#endregion

    ///#region Methods

    public int getAssignedValue() {
        return this.value;
    }

    /**
     * Returns null for a code that has no constant, for example 0 or 6.
     */
    public static JsonTokenType getByAssignedValue(int assignedValue) {
        return lookup.get(assignedValue);
    }

    ///#endregion
}
