package stun;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;


public class ServerError extends ErrorAttribute {

    /**
     Initializes a new instance of the class.
     @param message
     Not used; the reason is always the default server error text.
     */
    public ServerError(String message) {
        // The message argument is dropped; the reason is always this fixed text.
        super(ErrorCode.StunServerError, "Server responded with 500 Server Error.");
    }

    @Override
    public String getDescription() {
        String result = super.getErrorType().toString();
        // Reached only if the reason is set to null after construction; the default is then
        // stored.
        if (super.getReason() == null)
            super.setReason("Server responded with 500 Server Error.");
        return StringUtil.concat(result, " ", super.getReason().trim());
    }
}
