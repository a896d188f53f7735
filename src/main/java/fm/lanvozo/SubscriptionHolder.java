/*
 * Adds to the base channel state one settable callback that receives an ExceptionHolder.
 */
package fm.lanvozo;

class SubscriptionHolder extends ChannelStateBase{

    public SubscriptionHolder() {}

    private Callback<ExceptionHolder> handler;
    public Callback<ExceptionHolder> getHandler() {
        return handler;
    }

    public void setHandler(Callback<ExceptionHolder> value){
        handler = value;
    }
}
