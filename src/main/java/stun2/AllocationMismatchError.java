package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class AllocationMismatchError extends StunErrorException {

    public AllocationMismatchError(String message) {
        super(a7_2.StunTurnAllocationMismatch, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced by the default before trim(), so the description never
        // dereferences null.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 437 Allocation Mismatch.");
        }
        return ns_2.b(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
