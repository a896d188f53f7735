/*
 * Option of Trickle type whose text is the shared "trickle" token from IceOption.
 */
package app.ice;

public class TrickleOption extends IceOption {
    public TrickleOption() {
        setType(IceOptionType.Trickle);
    }

    public String toString() {
        return IceOption.getTrickleToken();
    }
}
