package stun;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;


public class ServerError extends ErrorAttribute {

    /**
     Initializes a new instance of the class.
     @param message
     The reason; null gives the default server error text.
     */
    public ServerError(String message) {
        super(ErrorCode.StunServerError, message);
    }

    @Override
    public String getDescription() {
        String result = super.getErrorType().toString();
        // A missing reason is replaced by the default, which is then stored.
        if (super.getReason() == null)
            super.setReason("Server responded with 500 Server Error.");
        return StringUtil.concat(result, " ", super.getReason().trim());
    }
}
