/*
 * Hands out one CounterState per stream id and creates each one on first request. States are keyed
 * by the id's decimal string, so repeated calls for an id return the same object.
 */
package lanvozo;

import java.util.HashMap;

class StreamTable {
    public StreamTable(int streamCount) {
        if (streamCount <= 0) {
            // A zero or negative stream count is rejected before any state is stored.
            throw new RuntimeException(new Exception("SCTP: number of streams must be positive."));
        }

        this.setStreamCount(streamCount);
        this.streams = new HashMap<String, CounterState>();
    }

    private int streamCount;

    private void setStreamCount(int value) {
        this.streamCount = value;
    }

    public int getStreamCount() {
        return this.streamCount;
    }

    private Object lock = new Object();
    private HashMap<String, CounterState> streams;

    public CounterState getStream(int id) {
        String key = IntegerStrings.toDecimalString(id);

        // The lookup and the insert share one lock, so two threads asking for a new id cannot
        // create two states for it.
        synchronized (this.lock) {
            if (!this.streams.containsKey(key)) {
                MapUtil.put(MapUtil.asMap(this.streams), key, new CounterState(id));
            }

            return (CounterState) MapUtil.asMap(this.streams).get(key);
        }
    }
}
