package stun;

import lanvozo.M1_2;
import lanvozo.V5_2;
import lanvozo.Xd_2;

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

    public static TransmitCounterAttribute decode(M1_2 buffer, int offset) {
        // The layout must match writeValue: requests at offset + 2 and responses at offset + 3.
        int requests = buffer.Q(offset + 2);
        int responses = buffer.Q(offset + 3);
        return new TransmitCounterAttribute(requests, responses);
    }

    @Override
    protected int getValueLength() {
        // Four bytes: two reserved at the start, then one each for requests and responses.
        return 4; // Reserved + # requests + # responses
    }

    @Override
    protected void writeValue(M1_2 buffer, int offset) {
        buffer.A0(0, offset); // reserved
        // These offsets must stay in step with decode and with the length of 4 above.
        buffer.P0(getRequests(), offset + 2);
        buffer.P0(getResponses(), offset + 3);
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
            return Xd_2.f("TRANSACTION-TRANSMIT-COUNTER Requests: {0}", V5_2.a(getRequests()));
        } else {
            return Xd_2.g("TRANSACTION-TRANSMIT-COUNTER Requests: {0}, Responses: {1}", V5_2.a(getRequests()), V5_2.a(getResponses()));
        }
    }

    @Override
    public int getType() {
        return StunAttribute.typeResponseAddress();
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
