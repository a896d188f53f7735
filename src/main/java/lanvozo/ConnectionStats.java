/*
 * Holds per-connection traffic and round-trip figures as optional values and moves them between
 * raw snapshots and JSON. The package-private constructor takes a current and an optional previous
 * StatsSource and fills every field through CounterUtils, so one instance is one sample between
 * two readings. For JSON, toJson hands the instance to JsonUtil, which collects properties through
 * writeFields, while fromJson creates an empty instance with the public constructor and feeds each
 * name and value pair to readField. Both methods call the base class first and then handle the
 * twelve keys of this class, so the key names in writeFields and readField must stay in step for a
 * value to survive a round trip.
 */
package lanvozo;

import java.util.HashMap;

/**
 * Extends CounterUtils both for its static deltaLong and deltaInt helpers and for the base
 * versions of readField and writeFields, which this class overrides and chains to.
 */
public class ConnectionStats extends CounterUtils {
    /**
     * Every field starts as a fresh holder rather than null, so writeFields can call isPresent or
     * hasValue on it directly; a setter given null would make that call throw.
     */
    private OptionalLong bytesReceived = new OptionalLong();

    /**
     * Returns the stored holder itself, so the caller and this instance share the same object.
     */
    public OptionalLong getBytesReceived() {
        return bytesReceived;
    }

    /**
     * Replaces the holder reference rather than its contents, so a holder fetched earlier through
     * the getter no longer reflects this field.
     */
    public void setBytesReceived(OptionalLong value) {
        bytesReceived = value;
    }

    private OptionalLong bytesSent = new OptionalLong();

    public OptionalLong getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(OptionalLong value) {
        bytesSent = value;
    }

    private OptionalLong consentRequestsReceived = new OptionalLong();

    public OptionalLong getConsentRequestsReceived() {
        return consentRequestsReceived;
    }

    public void setConsentRequestsReceived(OptionalLong value) {
        consentRequestsReceived = value;
    }

    private OptionalLong consentRequestsSent = new OptionalLong();

    public OptionalLong getConsentRequestsSent() {
        return consentRequestsSent;
    }

    public void setConsentRequestsSent(OptionalLong value) {
        consentRequestsSent = value;
    }

    private OptionalLong consentResponsesReceived = new OptionalLong();

    public OptionalLong getConsentResponsesReceived() {
        return consentResponsesReceived;
    }

    public void setConsentResponsesReceived(OptionalLong value) {
        consentResponsesReceived = value;
    }

    private OptionalLong consentResponsesSent = new OptionalLong();

    public OptionalLong getConsentResponsesSent() {
        return consentResponsesSent;
    }

    public void setConsentResponsesSent(OptionalLong value) {
        consentResponsesSent = value;
    }

    /**
     * Unlike the ten counters, the two round-trip fields use OptionalInt, so they are derived,
     * parsed and formatted with the Int variants of the helpers.
     */
    private OptionalInt currentRoundTripTime = new OptionalInt();

    public OptionalInt getCurrentRoundTripTime() {
        return currentRoundTripTime;
    }

    public void setCurrentRoundTripTime(OptionalInt value) {
        currentRoundTripTime = value;
    }

    private OptionalLong requestsReceived = new OptionalLong();

    public OptionalLong getRequestsReceived() {
        return requestsReceived;
    }

    public void setRequestsReceived(OptionalLong value) {
        requestsReceived = value;
    }

    private OptionalLong requestsSent = new OptionalLong();

    public OptionalLong getRequestsSent() {
        return requestsSent;
    }

    public void setRequestsSent(OptionalLong value) {
        requestsSent = value;
    }

    private OptionalLong responsesReceived = new OptionalLong();

    public OptionalLong getResponsesReceived() {
        return responsesReceived;
    }

    public void setResponsesReceived(OptionalLong value) {
        responsesReceived = value;
    }

    private OptionalLong responsesSent = new OptionalLong();

    public OptionalLong getResponsesSent() {
        return responsesSent;
    }

    public void setResponsesSent(OptionalLong value) {
        responsesSent = value;
    }

    private OptionalInt totalRoundTripTime = new OptionalInt();

    public OptionalInt getTotalRoundTripTime() {
        return totalRoundTripTime;
    }

    public void setTotalRoundTripTime(OptionalInt value) {
        totalRoundTripTime = value;
    }

    /**
     * Initializes a new instance.
     */
    public ConnectionStats() {
    }

    /**
     * Builds one sample from two raw snapshots. Each field except the current round-trip time goes
     * through CounterUtils with the matching value from previous as its baseline; the current
     * round-trip time is the latest reading. When previous is null, every baseline is 0, so
     * the first sample is measured against zero instead of being skipped. current is read without
     * a null check and must not be null.
     */
    ConnectionStats(StatsSource current, StatsSource previous) {
        // A missing previous snapshot switches every baseline below to 0 instead of reading from
        // previous; for example, with previous null and a current bytesSent of 500, deltaLong
        // receives 500 and 0.
        boolean createDefault = previous == null;
        // Each counter reads the same-named getter on both snapshots, so current and previous must
        // report the same counter for the baseline to match; the order of these calls is free
        // since each sets a separate field.
        setBytesSent(CounterUtils.deltaLong(current.getBytesSent(), !createDefault ? previous.getBytesSent() : 0));
        setBytesReceived(CounterUtils.deltaLong(current.getBytesReceived(), !createDefault ? previous.getBytesReceived() : 0));
        setRequestsSent(CounterUtils.deltaLong(current.getRequestsSent(), !createDefault ? previous.getRequestsSent() : 0));
        setRequestsReceived(CounterUtils.deltaLong(current.getRequestsReceived(), !createDefault ? previous.getRequestsReceived() : 0));
        setResponsesSent(CounterUtils.deltaLong(current.getResponsesSent(), !createDefault ? previous.getResponsesSent() : 0));
        setResponsesReceived(CounterUtils.deltaLong(current.getResponsesReceived(), !createDefault ? previous.getResponsesReceived() : 0));
        setConsentRequestsSent(CounterUtils.deltaLong(current.getConsentRequestsSent(), !createDefault ? previous.getConsentRequestsSent() : 0));
        setConsentRequestsReceived(CounterUtils.deltaLong(current.getConsentRequestsReceived(), !createDefault ? previous.getConsentRequestsReceived() : 0));
        setConsentResponsesSent(CounterUtils.deltaLong(current.getConsentResponsesSent(), !createDefault ? previous.getConsentResponsesSent() : 0));
        setConsentResponsesReceived(CounterUtils.deltaLong(current.getConsentResponsesReceived(), !createDefault ? previous.getConsentResponsesReceived() : 0));
        // The total round-trip time follows the same baseline rule as the counters; the current one
        // is the latest reading, taken against a zero baseline. They use deltaInt because they are
        // held as OptionalInt.
        setTotalRoundTripTime(CounterUtils.deltaInt(current.getTotalRoundTripTime(), !createDefault ? previous.getTotalRoundTripTime() : 0));
        setCurrentRoundTripTime(CounterUtils.deltaInt(current.getCurrentRoundTripTime(), 0));
    }

    /**
     * Serializes the specified value to JSON.
     * 
     * @param value
     *            The value.
     * @return The JSON.
     */
    public static String toJson(final ConnectionStats value) {
        // JsonUtil receives the instance together with a handler that it calls with that instance
        // and a property map to fill.
        return JsonUtil.toJson(value, new BiEventHandler<ConnectionStats, HashMap<String, String>>() {
            @Override
            public void invoke(final ConnectionStats obj, final HashMap<String, String> props) {
                // Fills the map through the overridable writeFields, so the output holds the base
                // class properties plus whichever of the twelve values are present.
                obj.writeFields(props);
            }

        }
        );
    }

    /**
     * Deserializes the specified JSON to a value.
     * 
     * @param value
     *            The JSON.
     * @return The value.
     */
    public static ConnectionStats fromJson(String value) {
        // The supplier uses the public no-argument constructor, so a parsed instance starts with
        // every holder in its initial state and only keys found in the JSON overwrite it.
        return JsonUtil.fromJson(value, new Supplier<ConnectionStats>() {
            @Override
            public ConnectionStats invoke() {
                return new ConnectionStats();
            }

        }, new TriConsumer<ConnectionStats, String, String>() {
            @Override
            public void invoke(final ConnectionStats obj, final String name, final String value) {
                // Called once for each name and value pair JsonUtil finds, handing the pair to the
                // readField chain.
                obj.readField(name, value);
            }

        }
        );
    }

    @Override
    protected void readField(final String name, final String value) {
        // The base class sees every name first; this chain then matches its own keys with
        // case-sensitive equals, and any other name passes through with no effect here.
        super.readField(name, value);
        if (name.equals("bytesSent")) {
            setBytesSent(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("bytesReceived")) {
            setBytesReceived(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("requestsSent")) {
            setRequestsSent(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("requestsReceived")) {
            setRequestsReceived(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("responsesSent")) {
            setResponsesSent(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("responsesReceived")) {
            setResponsesReceived(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("consentRequestsSent")) {
            setConsentRequestsSent(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("consentRequestsReceived")) {
            setConsentRequestsReceived(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("consentResponsesSent")) {
            setConsentResponsesSent(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("consentResponsesReceived")) {
            setConsentResponsesReceived(JsonUtil.parseOptionalLong(value));
        }
        else if (name.equals("totalRoundTripTime")) {
            // The round-trip keys parse as OptionalInt to match the type their setters take, while
            // the counters above parse as OptionalLong.
            setTotalRoundTripTime(JsonUtil.parseOptionalInt(value));
        }
        else if (name.equals("currentRoundTripTime")) {
            setCurrentRoundTripTime(JsonUtil.parseOptionalInt(value));
        }
    }

    @Override
    protected void writeFields(HashMap<String, String> props) {
        // Base class properties go into the same map before this class adds its keys.
        super.writeFields(props);
        // Absent values are skipped entirely, so the JSON carries no key for them and a later
        // readField leaves that field as the constructor created it.
        if (getBytesSent().isPresent()) {
            // MapUtil.toJsonObject is applied to props before each put, and the string from
            // formatOptionalLong is stored under the exact key that readField looks for.
            MapUtil.put(MapUtil.toJsonObject(props), "bytesSent", JsonUtil.formatOptionalLong(getBytesSent()));
        }
        if (getBytesReceived().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "bytesReceived", JsonUtil.formatOptionalLong(getBytesReceived()));
        }
        if (getRequestsSent().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "requestsSent", JsonUtil.formatOptionalLong(getRequestsSent()));
        }
        if (getRequestsReceived().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "requestsReceived", JsonUtil.formatOptionalLong(getRequestsReceived()));
        }
        if (getResponsesSent().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "responsesSent", JsonUtil.formatOptionalLong(getResponsesSent()));
        }
        if (getResponsesReceived().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "responsesReceived", JsonUtil.formatOptionalLong(getResponsesReceived()));
        }
        if (getConsentRequestsSent().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "consentRequestsSent", JsonUtil.formatOptionalLong(getConsentRequestsSent()));
        }
        if (getConsentRequestsReceived().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "consentRequestsReceived", JsonUtil.formatOptionalLong(
                    getConsentRequestsReceived()));
        }
        if (getConsentResponsesSent().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "consentResponsesSent", JsonUtil.formatOptionalLong(
                    getConsentResponsesSent()));
        }
        if (getConsentResponsesReceived().isPresent()) {
            MapUtil.put(MapUtil.toJsonObject(props), "consentResponsesReceived", JsonUtil.formatOptionalLong(
                    getConsentResponsesReceived()));
        }
        // The OptionalInt holders report presence through hasValue, where the OptionalLong ones
        // above use isPresent.
        if (getTotalRoundTripTime().hasValue()) {
            MapUtil.put(MapUtil.toJsonObject(props), "totalRoundTripTime", JsonUtil.formatOptionalInt(
                    getTotalRoundTripTime()));
        }
        if (getCurrentRoundTripTime().hasValue()) {
            MapUtil.put(MapUtil.toJsonObject(props), "currentRoundTripTime", JsonUtil.formatOptionalInt(
                    getCurrentRoundTripTime()));
        }
    }
}
