/*
 * Exception for a server 440 Address Family Not Supported error response; getDescription supplies
 * a default message when none was given and joins it to the error code name.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.StunErrorException;

public class AddressFamilyNotSupportedError extends StunErrorException {

    public AddressFamilyNotSupportedError() {
        // A null message means getDescription later fills in the default text.
        this(null);
    }

    public AddressFamilyNotSupportedError(String message) {
        super(ErrorCode.StunTurnAddressFamilyNotSupported, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // The default is stored through setErrorMessage, so later calls reuse it.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 440 Address Family Not Supported.");
        }
        return StringUtil.concat(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
