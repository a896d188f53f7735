package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class AllocationQuotaReachedError extends StunErrorException {

    public AllocationQuotaReachedError(String message) {
        super(a7_2.StunTurnAllocationQuotaReached, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A null message is replaced by the default message first, so trim() always has a string.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 486 Allocation Quota Reached.");
        }
        return ns_2.b(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
