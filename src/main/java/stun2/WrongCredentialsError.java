package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class WrongCredentialsError extends StunErrorException {

    public WrongCredentialsError(String message) {
        super(a7_2.StunTurnWrongCredentials, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        if (super.getErrorMessage() == null) {
            // A null message is filled with the default first, so trim() never sees null.
            super.setErrorMessage("Server responded with 441 Wrong Credentials.");
        }
        return ns_2.b(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
