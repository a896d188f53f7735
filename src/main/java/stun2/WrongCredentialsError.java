/*
 * Exception for a server 441 Wrong Credentials error response, whose description is the error code
 * name, a space, and the trimmed message.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.StunErrorException;

public class WrongCredentialsError extends StunErrorException {

    public WrongCredentialsError(String message) {
        super(ErrorCode.StunTurnWrongCredentials, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced once by the default text, which later calls then reuse.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 441 Wrong Credentials.");
        }
        return StringUtil.concat(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
