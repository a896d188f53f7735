package stun;

import lanvozo.Xd_2;
import lanvozo.c3_2;

public class StaleCredentialsError extends ErrorAttribute {

    /**
     Initializes a new instance of the class.
     @param message
     A short text describing the error.
     */
    public StaleCredentialsError(String message) {
        super(c3_2.StunStaleCredentials, message);
    }

    @Override
    public String getDescription() {
        String result = super.getErrorType().toString();
        // The default reason is stored, not just returned, so later getReason calls also see it.
        if (super.getReason() == null)
            super.setReason("Server responded with 430 Stale Credentials.");
        return Xd_2.b(result, " ", super.getReason().trim());
    }
}
