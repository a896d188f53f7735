package stun;

import lanvozo.DataBuffer;

public abstract class StunMessageBase extends StunMessage {
    @Override
    public int getMessageType() {

        // Every subclass reports the binding type. The message class tells request, indication and
        // responses apart.
        return StunMessage.getBindingType();
    }

    /// <summary>
    /// Creates a new instance of StunMessageBase.
    /// </summary>
    /// <param name="messageClass">The messageClass.</param>
    /// <param name="transactionId">The transactionId.</param>
    public StunMessageBase(MessageClass messageClass, DataBuffer transactionId) {
        super(messageClass, transactionId);
    }

}
