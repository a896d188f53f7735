/*
 * Builds the view-model key by passing ChooseFundsViewModelName's class name through
 * KeyEncoder.encode and returning its result.
 */
package app.payment;

import encoding.KeyEncoder;

import keys.ViewModelKey;

public final class ChooseFundsViewModelKey implements ViewModelKey {
    public static String key() {
        return KeyEncoder.encode(ChooseFundsViewModelName.viewModelClassName());
    }
}
