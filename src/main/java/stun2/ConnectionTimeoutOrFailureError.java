package stun2;

import lanvozo.Xd_2;
import lanvozo.c3_2;
import stun.ErrorAttribute;

public class ConnectionTimeoutOrFailureError extends ErrorAttribute {
    public ConnectionTimeoutOrFailureError(String reason) {
        super(c3_2.StunTurnConnectionTimeoutOrFailure, reason);
    }

    public String getDescription() {
        String msg = super.getErrorType().toString();
        // A null reason gets a default first, so trim never runs on null.
        if (super.getReason() == null) {
            super.setReason("Server responded with 447 Connection Timeout or Failure.");
        }
        msg = Xd_2.b(msg, " ", super.getReason().trim());
        return msg;
    }
}
