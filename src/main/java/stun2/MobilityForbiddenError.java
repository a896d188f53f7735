package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class MobilityForbiddenError extends StunErrorException {

    public MobilityForbiddenError(String message) {
        super(a7_2.StunTurnMobilityForbidden, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 405 Mobility Forbidden.");
        }
        // The restriction sentence is always appended, whether or not the default message was
        // filled in.
        return ns_2.a(ns_2.b(errorCodeName, " ", super.getErrorMessage().trim()), " The request was valid but cannot be performed due to administrative or similar restrictions.");
    }
}
