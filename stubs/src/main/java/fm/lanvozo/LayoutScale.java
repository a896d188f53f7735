/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): how a video view is scaled into its container.
 */
package fm.lanvozo;

public enum LayoutScale {
    /** The whole frame fits inside the view. */
    Contain,
    /** The frame fills the view and is cropped where the aspect ratios differ. */
    Cover,
    /** The frame is stretched to the view. */
    Stretch
}
