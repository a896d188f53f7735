package stun;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;


public class StaleCredentialsError extends ErrorAttribute {

    /**
     Initializes a new instance of the class.
     @param message
     A short text describing the error.
     */
    public StaleCredentialsError(String message) {
        super(ErrorCode.StunStaleCredentials, message);
    }

    @Override
    public String getDescription() {
        String result = super.getErrorType().toString();
        // The default reason is stored, not just returned, so later getReason calls also see it.
        if (super.getReason() == null)
            super.setReason("Server responded with 430 Stale Credentials.");
        return StringUtil.concat(result, " ", super.getReason().trim());
    }
}
