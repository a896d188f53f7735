package stun;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;


public class MissingUsernameError extends ErrorAttribute {

    /**
     Initializes a new instance of the class.
     @param reason
     A short text describing the error.
     */
    public MissingUsernameError(String reason) {
        super(ErrorCode.StunMissingUsername, reason);
    }

    @Override
    public String getDescription() {
        // The default reason is stored, not just returned, so later getReason calls also see it.
        String result = super.getErrorType().toString();
        if (super.getReason() == null)
            super.setReason("Server responded with 432 Missing Username.");
        // Only the output is trimmed; the stored reason keeps its whitespace.
        return StringUtil.concat(result, " ", super.getReason().trim());
    }
}
