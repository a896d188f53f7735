package stun;

import lanvozo.Xd_2;
import lanvozo.c3_2;

public class ServerError extends ErrorAttribute {

    /**
     Initializes a new instance of the class.
     @param message
     Not used; the reason is always the default server error text.
     */
    public ServerError(String message) {
        // The message argument is dropped; the reason is always this fixed text.
        super(c3_2.StunServerError, "Server responded with 500 Server Error.");
    }

    @Override
    public String getDescription() {
        String result = super.getErrorType().toString();
        // Reached only if the reason is set to null after construction; the default is then
        // stored.
        if (super.getReason() == null)
            super.setReason("Server responded with 500 Server Error.");
        return Xd_2.b(result, " ", super.getReason().trim());
    }
}
