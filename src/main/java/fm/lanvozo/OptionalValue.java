/*
 * Optional Guid whose getValueOrDefault and toString fall back to Guid.EMPTY when no value is set;
 * getValue returns the raw field.
 */
package fm.lanvozo;

public class OptionalValue extends OptionalBase<Guid>
{
    public Guid getValue() {
        return this.value;
    }

    public Guid getValueOrDefault()
    {
        if (this.hasValue())
        {
            return this.value;
        }
        else
        {
            return Guid.EMPTY;
        }
    }

    @Override
    public String toString()
    {
        return Guid.asString(this.getValueOrDefault());
    }
}
