/*
 * Exception for a server 403 Forbidden error response; its description is the error code name, the
 * trimmed message, and a fixed sentence about administrative restrictions.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.StunErrorException;

public class ForbiddenError extends StunErrorException {

    public ForbiddenError(String message) {
        super(ErrorCode.StunTurnForbidden, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced once by the default text, which later calls then reuse.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 403 Forbidden.");
        }
        return StringUtil.concat(StringUtil.concat(errorCodeName, " ", super.getErrorMessage().trim()), " The request was valid but cannot be performed due to administrative or similar restrictions.");
    }
}
