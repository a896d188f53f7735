package lanvozo;

import java.util.HashMap;

/**
 * The requests of one send, by message id; a batched send is a lone poll.
 */
class RequestBatch {
    private PendingRequest[] requests;
    private HashMap<String, PendingRequest> requestMap;
    private boolean batched;

    public PendingRequest[] getRequests() {
        return requests;
    }

    public void setRequests(PendingRequest[] value) {
        requests = value;
    }

    public HashMap<String, PendingRequest> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(HashMap<String, PendingRequest> value) {
        requestMap = value;
    }

    public boolean isBatched() {
        return batched;
    }

    public void setBatched(boolean value) {
        batched = value;
    }
}
