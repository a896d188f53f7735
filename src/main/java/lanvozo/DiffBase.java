/*
 * Static helpers compare a current value with a previous one and return an empty result (null, or
 * a wrapper holding null) when nothing changed, otherwise the current value. Instances also carry
 * an optional identifier, read from and written to a string-keyed entry map under "id" as a JSON
 * string.
 */
package lanvozo;

import java.util.HashMap;

/** 
 Base class for diff classes.
*/
public abstract class DiffBase
{

    /**
     * Arrays are compared element by element with test; e.g. [a, b] against [a, c] returns the
     * whole current array, and the same reference returns null.
     */
    public static <T extends Predicate<T>> T[] diffArray(T[] current, T[] previous)
    {
        if (current == previous)
        {
            return null;
        }

        // We don't do recursive diffs for arrays, so if the array is too small or too big
        // it'll be treated as a total replacement.
        if (current == null || previous == null || ArrayUtil2.length(previous) != ArrayUtil2.length(current))
        {
            return current;
        }

        for (int ix = 0; ix < ArrayUtil2.length(current); ++ix)
        {
            // test is called on each current element, so current must hold no null elements.
            if (!current[ix].test(previous[ix]))
            {
                return current;
            }
        }

        return null;
    }

    public static fm.lanvozo.NullableBoolean diffBoolean(boolean current, boolean previous)
    {
        // An unchanged value gives a NullableBoolean holding null, so callers can tell no change
        // from false; diffInt and diffLong work the same way.
        return ObjectUtil.areEqual(current, previous) ? new fm.lanvozo.NullableBoolean(null) : new fm.lanvozo.NullableBoolean(current);
    }

    public static OptionalInt diffInt(int current, int previous)
    {
        return current == previous ? new OptionalInt(null) : new OptionalInt(current);
    }

    public static OptionalLong diffLong(long current, long previous)
    {
        return current == previous ? new OptionalLong(null) : new OptionalLong(current);
    }

    public static <T extends Object & Predicate<T>> T diffObject(T current, T previous)
    {
        if (current == previous)
        {
            return null;
        }

        // A pair with exactly one null counts as changed and returns current.
        if (current != null && previous != null && current.test(previous))
        {
            return null;
        }

        return current;
    }

    public static String diffString(String current, String previous)
    {
        return ObjectUtil.areEqual(current, previous) ? null : current;
    }

    protected void readEntry(String key, String text)
    {
        if (key != null)
        {
            // Only the "id" entry is read; other keys and a null key are ignored.
            if (ObjectUtil.areEqual(key, "id"))
            {
                setIdentifier(JsonUtil.deserializeString(text));
            }
        }
    }

    public String getIdentifier()
    {
        return identifier;
    }

    protected void writeEntries(HashMap<String, String> entries)
    {
        // An unset identifier writes no "id" entry at all.
        if (getIdentifier() != null)
        {
            MapUtil.put(MapUtil.asMap(entries), "id", JsonUtil.serializeString(getIdentifier()));
        }
    }

    protected DiffBase()
    {

    }
    private String identifier;

    public void setIdentifier(String value)
    {
        identifier = value;
    }
}
