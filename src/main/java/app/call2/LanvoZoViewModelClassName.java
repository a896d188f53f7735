/*
 * Returns one fixed, fully qualified view model class name string.
 */
package app.call2;

public final class LanvoZoViewModelClassName {
    public static String getClassName() {
        return "com.tallafen.visitor.ui.fragment.calls.lanvozo.LanvoZoCallViewModel";
    }
}
