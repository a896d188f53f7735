/*
 * Supplies one fixed, fully qualified view-model class name string, which ChooseFundsViewModelKey
 * encodes.
 */
package app.payment;

public final class ChooseFundsViewModelName {
    public static String viewModelClassName() {
        return "com.tallafen.visitor.ui.fragment.payment.ChooseFundsViewModel";
    }
}
