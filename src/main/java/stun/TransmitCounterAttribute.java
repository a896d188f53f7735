package stun;

import lanvozo.IntegerStrings;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;


public class TransmitCounterAttribute extends StunAttribute {

    private int requests;
    private int responses;

    /**
     Initializes a new instance of the class.
     @param Requests
     The number of requests.
     */
    public TransmitCounterAttribute(int Requests) {
        // A counter built from requests alone always starts with zero responses.
        this(Requests, 0);
    }

    public static TransmitCounterAttribute decode(DataBuffer buffer, int offset) {
        // The layout must match writeValue: requests at offset + 2 and responses at offset + 3.
        int requests = buffer.readUInt8(offset + 2);
        int responses = buffer.readUInt8(offset + 3);
        return new TransmitCounterAttribute(requests, responses);
    }

    @Override
    protected int getValueLength() {
        // Four bytes: two reserved at the start, then one each for requests and responses.
        return 4; // Reserved + # requests + # responses
    }

    @Override
    protected void writeValue(DataBuffer buffer, int offset) {
        buffer.writeUInt8(0, offset); // reserved
        // These offsets must stay in step with decode and with the length of 4 above.
        buffer.writeUInt8(getRequests(), offset + 2);
        buffer.writeUInt8(getResponses(), offset + 3);
    }

    /**
     Gets the request count.
     */
    public int getRequests() {
        return requests;
    }
    /**
     Gets the response count.
     */
    public int getResponses() {
        return responses;
    }

    public void setRequests(int requests) {
        this.requests = requests;
    }

    public void setResponses(int responses) {
        this.responses = responses;
    }

    @Override
    public String toString() {
        // A response count below 1 is left out of the text; for example, 3 requests with 0
        // responses shows only the request count.
        if (getResponses() < 1) {
            return StringUtil.format("TRANSACTION-TRANSMIT-COUNTER Requests: {0}", IntegerStrings.toDecimalString(getRequests()));
        } else {
            return StringUtil.format("TRANSACTION-TRANSMIT-COUNTER Requests: {0}, Responses: {1}", IntegerStrings.toDecimalString(getRequests()), IntegerStrings.toDecimalString(getResponses()));
        }
    }

    @Override
    public int getType() {
        return 0x8025; // TRANSACTION_TRANSMIT_COUNTER (RFC 7982)
    }

    /**
     Initializes a new instance of the class.
     @param Requests
     The number of requests.
     @param Responses
     The number of responses.
     */
    public TransmitCounterAttribute(int Requests, int Responses) {
        setRequests(Requests);
        setResponses(Responses);
    }
}
