/*
 * Runs after the local description is set. It applies the stored offer as the remote description,
 * then completes or fails self-negotiation through the follow-up callbacks.
 */
package lanvozo;

class SetLocalDescriptionCallback implements EventHandler<SessionDescription> {
    final CreateOfferCallback outer;
    
    SetLocalDescriptionCallback(CreateOfferCallback outerClass) {
        this.outer = outerClass;
    }
    
    public void invoke(SessionDescription sd) {
        AwaitableResult<SessionDescription> result = outer.connection.getInternalConnection().setRemoteDescription(outer.offer);
        
        result.onResult(new SetLocalDescriptionSuccessCallback(this),
                 new SetLocalDescriptionErrorCallback(this));
    }
}
