/*
 * Exception for a server 446 Connection Already Exists error response, whose description is the
 * error code name, a space, and the trimmed message.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.StunErrorException;

public class ConnectionAlreadyExistsError extends StunErrorException {

    public ConnectionAlreadyExistsError(String message) {
        super(ErrorCode.StunTurnConnectionAlreadyExists, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced once by the default text, which later calls then reuse.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 446 Connection Already Exists.");
        }
        return StringUtil.concat(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
