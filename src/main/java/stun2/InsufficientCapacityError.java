package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class InsufficientCapacityError extends StunErrorException {

    public InsufficientCapacityError(String message) {
        super(a7_2.StunTurnInsufficientCapacity, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced by the default before trim(), so trim() never sees null.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 508 Insufficient Capacity.");
        }
        return ns_2.b(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
