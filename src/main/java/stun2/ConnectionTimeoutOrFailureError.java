/*
 * Error attribute for the connection-timeout-or-failure error code whose description joins the
 * error type with a reason, using a default reason text when none was given.
 */
package stun2;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;

import stun.ErrorAttribute;

public class ConnectionTimeoutOrFailureError extends ErrorAttribute {
    public ConnectionTimeoutOrFailureError(String reason) {
        super(ErrorCode.StunTurnConnectionTimeoutOrFailure, reason);
    }

    public String getDescription() {
        String msg = super.getErrorType().toString();
        // A missing reason is replaced through setReason, so the default stays on the attribute
        // after this call and the trim below never sees null.
        if (super.getReason() == null) {
            super.setReason("Server responded with 447 Connection Timeout or Failure.");
        }
        msg = StringUtil.concat(msg, " ", super.getReason().trim());
        return msg;
    }
}
