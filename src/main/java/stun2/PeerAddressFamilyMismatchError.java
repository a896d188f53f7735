package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class PeerAddressFamilyMismatchError extends StunErrorException {
    public PeerAddressFamilyMismatchError(String message) {
        super(a7_2.StunTurnPeerAddressFamilyMismatch, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        if (super.getErrorMessage() == null) {
            // A null message is filled with the default before trim(), so building the description
            // never fails on null.
            super.setErrorMessage("Server responded with 443 Peer Address Family Mismatch.");
        }
        return ns_2.b(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
