/*
 * Holds the state of one transfer request: handlers for completion, errors and changes, scheduling
 * figures such as priority, weight, limit and retries, timing fields, a payload, and a map of long
 * values keyed by integer. Timing and counter fields use -1 from unsetValue to mean not set. Among
 * the setters, only setEnabled does more than store a value, because it calls the change handler
 * when the flag actually flips. reset returns most fields to their defaults without replacing the
 * object.
 */
package fm.lanvozo;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.HashMap;

class TransferRequest {
    private Callback<TransferRequest> completionHandler;
    private int priority;
    private String name;
    private int streamId;
    private float weight;
    private int retryCount;
    private int maxRetries;
    private int limit;
    /**
     * Values stored by setValue; a repeated key replaces the earlier value, and getValue answers
     * -1 for a missing key.
     */
    private HashMap<Integer, Long> valueMap = new HashMap<Integer, Long>();
    private boolean dirty;
    /**
     * Starts at -1 from this initializer; neither the constructor nor reset assigns it.
     */
    private long timestamp = unsetValue();
    private long startTime;
    private long endTime;
    private long lastUpdated;
    private Callback<TransferRequest> changeHandler;
    private long createdAt;
    private boolean closed;
    private String label;
    private Object payload;
    private boolean enabled;
    private Callback<TransferRequest> errorHandler;
    private long duration;

    /**
     * The name is a fresh GUID string and has only a private setter, so it stays fixed for the
     * life of the object. Creation, update, start and end times begin at -1, duration at 0 and
     * weight at 1.
     */
    public TransferRequest(Callback<TransferRequest> completionHandler, int priority, int streamId, int limit, int maxRetries) {
        this.setName(Guid.newGuid().toString());
        this.setClosed(false);
        this.setCompletionHandler(completionHandler);
        this.setStreamId(streamId);
        this.setPriority(priority);
        this.setLimit(limit);
        this.setMaxRetries(maxRetries);
        this.setRetryCount(0);
        this.setWeight(1);
        this.setCreatedAt(unsetValue());
        this.setLastUpdated(unsetValue());
        this.setDirty(false);
        this.setEnabled(false);
        this.setStartTime(unsetValue());
        this.setEndTime(unsetValue());
        this.setDuration(0);
    }

    /**
     * Marks fields that are not set. getValue also returns -1 for absent keys, so a stored -1
     * reads the same as no entry.
     */
    public static int unsetValue() {
        return -1;
    }

    private void setName(String value) {
        this.name = value;
    }

    public void setStreamId(int value) {
        this.streamId = value;
    }

    public void setWeight(float value) {
        this.weight = value;
    }

    void setRetryCount(int value) {
        this.retryCount = value;
    }

    public void setMaxRetries(int value) {
        this.maxRetries = value;
    }

    public void setLimit(int value) {
        this.limit = value;
    }

    public void setValue(int key, long value) {
        MapUtil.put(MapUtil.asMap(this.valueMap), key, value);
    }

    void setDirty(boolean value) {
        this.dirty = value;
    }

    void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public void setEndTime(long value) {
        this.endTime = value;
    }

    void setLastUpdated(long value) {
        this.lastUpdated = value;
    }

    public void setChangeHandler(Callback<TransferRequest> value) {
        this.changeHandler = value;
    }

    void setCreatedAt(long value) {
        this.createdAt = value;
    }

    public void setClosed(boolean value) {
        this.closed = value;
    }

    void setLabel(String value) {
        this.label = value;
    }

    public void setPayload(Object value) {
        this.payload = value;
    }

    /**
     * The change handler runs only when the new value differs from the current one, and it runs
     * after the field is updated, so it sees the new state; setting the same value twice fires it
     * once.
     */
    public void setEnabled(boolean value) {
        if (!ObjectUtil.areEqual(this.enabled, value)) {
            this.enabled = value;
            Callback<TransferRequest> handler = this.getChangeHandler();
            if (handler != null) {
                handler.invoke(this);
            }
        }
    }

    public void setErrorHandler(Callback<TransferRequest> value) {
        this.errorHandler = value;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    /**
     * Gets the completion handler.
     */
    public Callback<TransferRequest> getCompletionHandler() {
        return this.completionHandler;
    }

    /**
     * Gets the priority of the request.
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * Gets the name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets the stream identifier.
     */
    public int getStreamId() {
        return this.streamId;
    }

    /**
     * Gets the weight.
     */
    public float getWeight() {
        return this.weight;
    }

    /**
     * Gets the retry count.
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Gets the maximum retries.
     */
    public int getMaxRetries() {
        return this.maxRetries;
    }

    /**
     * Gets the limit.
     */
    public int getLimit() {
        return this.limit;
    }

    /**
     * A key with no entry returns -1; for example, getValue(7) returns -1 when only key 3 was set.
     */
    public long getValue(int key) {
        if (valueMap.containsKey(key)) {
            return MapUtil.asMap(valueMap).get(key);
        } else {
            return -1;
        }
    }

    long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Gets the start time.
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Gets the end time.
     */
    public long getEndTime() {
        return this.endTime;
    }

    long getLastUpdated() {
        return this.lastUpdated;
    }

    /**
     * Gets the change handler.
     */
    public Callback<TransferRequest> getChangeHandler() {
        return this.changeHandler;
    }

    long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Gets a boolean indicating whether the request is closed.
     */
    public boolean isClosed() {
        return this.closed;
    }

    String getLabel() {
        return this.label;
    }

    /**
     * Gets the payload.
     */
    public Object getPayload() {
        return this.payload;
    }

    /**
     * Gets a boolean indicating whether the request is enabled.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Gets the error handler.
     */
    public Callback<TransferRequest> getErrorHandler() {
        return this.errorHandler;
    }

    /**
     * Gets the duration.
     */
    public long getDuration() {
        return this.duration;
    }

    /**
     * Clears handlers, the payload and the value map and restores defaults, but name, stream id,
     * label, timestamp, closed and the change handler keep their values. maxRetries and limit
     * become -1 here, not the values passed to the constructor.
     */
    public void reset() {
        this.setCompletionHandler(null);
        this.setErrorHandler(null);
        this.setPayload(null);
        this.setCreatedAt(unsetValue());
        this.setRetryCount(0);
        this.setPriority(0);
        this.setMaxRetries(unsetValue());
        this.setLimit(unsetValue());
        this.setLastUpdated(unsetValue());
        this.setWeight(1);
        this.setDirty(false);
        // The change handler is still attached at this point, so if the request was enabled, this
        // call invokes it with a partly reset object.
        this.setEnabled(false);
        this.setStartTime(unsetValue());
        this.setEndTime(unsetValue());
        this.setDuration(0);
        // This runs last, so a change handler invoked from the line above still sees the old
        // values in the map.
        valueMap.clear();
    }
    public void setCompletionHandler(Callback<TransferRequest> value) {
        this.completionHandler = value;
    }
    public void setPriority(int value) {
        this.priority = value;
    }
}
