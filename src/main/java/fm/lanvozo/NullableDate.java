/*
 * Holds an optional Date; hasValue is true exactly when the last value set was non-null.
 */
package fm.lanvozo;

import java.util.Date;

/**
 * A date that may be absent.
 */
public class NullableDate {

    private Date value;

    public boolean hasValue() {
        return value != null;
    }

    public Date getValue() {
        return value;
    }

    public void setValue(Date value) {
        this.value = value;
    }
}
