/*
 * Branch that can be destroyed and reports a label plus disabled and persistent flags.
 */
package lanvozo;

public interface Branch extends Lifecycle {
    boolean destroy();

    String getLabel();

    boolean getDisabled();

    boolean getPersistent();
}
