/*
 * Handles a failure to set the local description by failing the connection's self-negotiation with
 * the shared promise and the exception.
 */
package lanvozo;

class CreateOfferErrorCallback implements EventHandler<Exception> {
    final CreateOfferCallback outer;
    
    CreateOfferErrorCallback(CreateOfferCallback outerClass) {
        this.outer = outerClass;
    }
    
    public void invoke(Exception ex) {
        CreateOfferCallback outerOuter = outer;
        outerOuter.connection.failSelfNegotiation(outerOuter.promise, ex);
    }
}
