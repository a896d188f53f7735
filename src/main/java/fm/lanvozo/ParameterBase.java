package fm.lanvozo;

import lanvozo.DiffBase;

/**
 * Base of the SDK's parameter and stats objects: the "id" entry of the JSON (DiffBase), and the
 * changes between two snapshots in this package's nullable types.
 */
public abstract class ParameterBase extends DiffBase
{
    protected void setId(String value)
    {
        setIdentifier(value);
    }

    /**
     * Unset when unchanged, else the current value.
     */
    public static NullableLong changedLong(long current, long previous)
    {
        lanvozo.OptionalLong diff = DiffBase.diffLong(current, previous);
        return new NullableLong(diff.isPresent() ? Long.valueOf(diff.getValue()) : null);
    }

    public static NullableBoolean changedBoolean(boolean current, boolean previous)
    {
        return DiffBase.diffBoolean(current, previous);
    }
}
