/*
 * Wraps a Date that may be null; hasValue reports whether a date was given.
 */
package lanvozo;

import java.util.Date;

/**
 * A date that may be unset.
 */
class DateTimeValue {
    private Date value;

    public DateTimeValue() {
    }

    public DateTimeValue(Date value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    public Date getValue() {
        return value;
    }
}
