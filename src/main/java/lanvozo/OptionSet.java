/*
 * Holds three boolean options fixed through private setters when constructed, plus a limit that
 * can be changed later and stays 0 until setLimit is called.
 */
package lanvozo;

public class OptionSet {
    private boolean enabledC;
    private boolean enabledA;
    private boolean enabledB;
    private int limit;

    public OptionSet(boolean enabledA, boolean enabledB, boolean enabledC) {
        setEnabledA(enabledA);
        setEnabledB(enabledB);
        setEnabledC(enabledC);
    }

    private void setEnabledA(boolean value) {
        enabledA = value;
    }

    private void setEnabledB(boolean value) {
        enabledB = value;
    }

    private void setEnabledC(boolean value) {
        enabledC = value;
    }

    public void setLimit(int value) {
        limit = value;
    }
}
