package stun;

/// <summary>
/// STUN messages of this type expect no response.
/// </summary>
public class StunIndication extends StunMessageBase {
    /// <summary>
    /// Creates a new instance of StunIndication.
    /// </summary>

    public StunIndication() {
        // Every indication gets a newly created transaction id; none can be supplied.
        super(MessageClass.Indication, StunMessage.createTransactionId());
    }
}
