package stun2;

import fm.lanvozo.a7_2;
import fm.lanvozo.ns_2;
import stun.StunErrorException;

public class UnsupportedTransportProtocolError extends StunErrorException {

    public UnsupportedTransportProtocolError(String message) {
        super(a7_2.StunTurnUnsupportedTransportProtocol, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        if (super.getErrorMessage() == null) {
            // A missing message gets the default before trim(), so trim() is never called on null.
            super.setErrorMessage("Server responded with 442 Unsupported Transport Protocol.");
        }
        return ns_2.b(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
