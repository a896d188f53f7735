/*
 * Last step of the chain: once the remote description is applied, it completes self-negotiation on
 * the connection with the promise held by the first callback.
 */
package lanvozo;

class SetLocalDescriptionSuccessCallback implements EventHandler<SessionDescription> {
    final SetLocalDescriptionCallback outer;
  
    SetLocalDescriptionSuccessCallback(SetLocalDescriptionCallback outerClass) {
      this.outer = outerClass;
    }
    
    public void invoke(SessionDescription sd) {
        CreateOfferCallback outerOuter = outer.outer;
        outerOuter.connection.completeSelfNegotiation(outerOuter.promise);
    }
}
