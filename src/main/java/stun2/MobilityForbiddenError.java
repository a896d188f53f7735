/*
 * Exception for a server 405 Mobility Forbidden error response; its description is the error code
 * name, the trimmed message, and a fixed sentence about administrative restrictions.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.StunErrorException;

public class MobilityForbiddenError extends StunErrorException {

    public MobilityForbiddenError(String message) {
        super(ErrorCode.StunTurnMobilityForbidden, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced once by the default text, which later calls then reuse.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 405 Mobility Forbidden.");
        }
        return StringUtil.concat(StringUtil.concat(errorCodeName, " ", super.getErrorMessage().trim()), " The request was valid but cannot be performed due to administrative or similar restrictions.");
    }
}
