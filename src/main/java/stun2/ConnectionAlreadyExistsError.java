package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class ConnectionAlreadyExistsError extends StunErrorException {

    public ConnectionAlreadyExistsError(String message) {
        super(a7_2.StunTurnConnectionAlreadyExists, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        if (super.getErrorMessage() == null) {
            // A null message is replaced by the default before trim(), so the description never
            // uses null.
            super.setErrorMessage("Server responded with 446 Connection Already Exists.");
        }
        return ns_2.b(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
