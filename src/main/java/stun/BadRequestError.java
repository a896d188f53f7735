/*
 * An error attribute for a STUN 400 Bad Request, whose description joins the code, the reason and
 * a fixed note that the request was malformed.
 */
package stun;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;


public class BadRequestError extends ErrorAttribute {
    @Override
    public String describe() {
        String rval = super.getCode().toString();
        if (super.getReason() == null) {
            // A null reason is replaced once and stays stored, so later calls reuse it.
            super.setReason("Server responded with 400 Bad Request.");
        }
        return StringUtil.concat(rval, " ", super.getReason().trim(), " Stun request was malformed.");
    }


    /// <summary>
    /// Creates an instance of BadRequestError.
    /// </summary>
    /// <param name="errorDescription">Reason phrase.</param>
    public BadRequestError(String errorDescription) {
        super(ErrorCode.StunBadRequest, errorDescription);

    }
}
