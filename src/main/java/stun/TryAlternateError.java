/*
 * Error attribute for a try-alternate response that also carries the alternate server.
 * getDescription joins the error type, the reason and that server into one line of text.
 */
package stun;

import fm.lanvozo.ErrorCode;

import lanvozo.StringUtil;


public class TryAlternateError extends ErrorAttribute {

    /**
     The alternate server.
     */
    private AlternateServerAttribute alternateServer;

    /**
     Initializes a new instance of the class.
     @param reason
     A short text describing the error.
     */
    TryAlternateError( String reason, AlternateServerAttribute alternateServer) {
        super(ErrorCode.StunTryAlternate, reason);
        setAlternateServer(alternateServer);
    }

    /**
     Sets the alternate server.
     */
    private void setAlternateServer(AlternateServerAttribute alternateServer)
    {
        this.alternateServer = alternateServer;
    }

    public AlternateServerAttribute getAlternateServer(){
        return alternateServer;
    }

    @Override
    public String getDescription() {
        String result = super.getErrorType().toString();
        // A null reason is replaced by the default text and stored, so later calls find it already
        // set.
        if (super.getReason() == null)
            super.setReason("Server responded with 300 Try Alternate.");
        result = StringUtil.concat(result, " ", super.getReason().trim());
        // Without an alternate server, the text says that it is missing instead of failing on
        // null.
        if (getAlternateServer() != null) {
            return StringUtil.concat(result, " ", getAlternateServer().toString());
        } else {
            return StringUtil.concat(result, " Alternate server attribute missing.");
        }
    }
}
