/*
 * Holds an enabled flag that starts false and a limit that starts at 100, with no setters.
 */
package lanvozo;

public class LimitSettings {
    private boolean enabled;

    public int getLimit() {
		return limit;
	}

    public boolean getEnabled() {
		return enabled;
	}

    private int limit = 100;
}
