package fm.lanvozo;

import java.util.Date;

/**
 * A date that may be absent.
 */
public class NullableDate {

    private Date value;

    public boolean a() {
        return value != null;
    }

    public Date c() {
        return value;
    }

    public void d(Date value) {
        this.value = value;
    }
}
