/*
 * Exception for a server 508 Insufficient Capacity error response, whose description is the error
 * code name, a space, and the trimmed message.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.StunErrorException;

public class InsufficientCapacityError extends StunErrorException {

    public InsufficientCapacityError(String message) {
        super(ErrorCode.StunTurnInsufficientCapacity, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced once by the default text, which later calls then reuse.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 508 Insufficient Capacity.");
        }
        return StringUtil.concat(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
