/*
 * Exception for a server 442 Unsupported Transport Protocol error response, whose description is
 * the error code name, a space, and the trimmed message.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.StunErrorException;

public class UnsupportedTransportProtocolError extends StunErrorException {

    public UnsupportedTransportProtocolError(String message) {
        super(ErrorCode.StunTurnUnsupportedTransportProtocol, message);
    }

    @Override
    public String getDescription() {
        String errorCodeName = super.getErrorCode().toString();
        // A missing message is replaced once by the default text, which later calls then reuse.
        if (super.getErrorMessage() == null) {
            super.setErrorMessage("Server responded with 442 Unsupported Transport Protocol.");
        }
        return StringUtil.concat(errorCodeName, " ", super.getErrorMessage().trim());
    }
}
