/*
 * Exception for a server 486 Allocation Quota Reached error response, whose description is the
 * error code name, a space, and the trimmed message.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.StunErrorException;

public class AllocationQuotaReachedError extends StunErrorException {

    public AllocationQuotaReachedError(String message) {
        super(ErrorCode.StunTurnAllocationQuotaReached, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced once by the default text, which later calls then reuse.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 486 Allocation Quota Reached.");
        }
        return StringUtil.concat(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
