package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class ForbiddenError extends StunErrorException {

    public ForbiddenError(String message) {
        super(a7_2.StunTurnForbidden, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 403 Forbidden.");
        }
        // The restriction sentence is appended after the code and the message every time,
        // including when the default message is used.
        return ns_2.a(ns_2.b(errorCodeName, " ", super.getErrorMessage().trim()), " The request was valid but cannot be performed due to administrative or similar restrictions.");
    }
}
