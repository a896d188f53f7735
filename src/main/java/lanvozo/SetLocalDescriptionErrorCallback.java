/*
 * Fails self-negotiation with the original promise when applying the remote description reports an
 * error. It reaches the connection and promise through the two-level outer chain.
 */
package lanvozo;

class SetLocalDescriptionErrorCallback implements EventHandler<Exception> {
    final SetLocalDescriptionCallback outer;
  
    SetLocalDescriptionErrorCallback(SetLocalDescriptionCallback outerClass) {
      this.outer = outerClass;
    }
    
    public void invoke(Exception ex) {
        CreateOfferCallback outerOuter = outer.outer;
        outerOuter.connection.failSelfNegotiation(outerOuter.promise, ex);
    }
}
