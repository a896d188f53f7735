/*
 * Holds connection counters for bytes, requests, responses, and consent requests and responses,
 * plus total and current round-trip times, each in a NullableLong or OptionalInt holder. The
 * package-private constructor fills them from a CandidatePairSource and an optional earlier source
 * through BaseStats helpers. serialize and deserialize go through JsonHelper. writeEntries lets
 * the base class add its entries to a string map and then adds each stat that holds a value.
 * readEntry lets the base class see each name and value before matching the name against this
 * class's twelve keys. A stat survives a round trip only when both methods use the same key.
 */
package fm.lanvozo;

import lanvozo.OptionalInt;

import lanvozo.BiEventHandler;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import java.util.HashMap;

public class ConnectionStats extends BaseStats
{
        /**
         * Only set stats are written, through writeEntries, so an absent key means not set
         * rather than zero.
         */
        public static String serialize(ConnectionStats connectionStats) {
            return JsonHelper.serializeObject(connectionStats, new BiEventHandler<ConnectionStats, HashMap<String, String>>() { public void invoke(ConnectionStats stats, HashMap<String, String> dictionary) { stats.writeEntries(dictionary); }});
        }

        /**
         * Feeds each name and value to a new instance's readEntry; names this class
         * does not know are left to the base class.
         */
        public static ConnectionStats deserialize(String connectionStatsJson) {
            // The factory relies on the public no-argument constructor, so every stat not named in
            // the JSON keeps the holder from its field initializer.
            return JsonHelper.deserializeObject(connectionStatsJson, new Factory<ConnectionStats>() { public ConnectionStats invoke() { return new ConnectionStats(); }}, new BiSetter<ConnectionStats, String, String>() { public void set(ConnectionStats stats, String name, String value) { stats.readEntry(name, value); }});
        }

        /**
         * Each stat starts as its own holder object rather than null. This lets writeEntries call
         * isSet or hasValue on a freshly constructed instance, or on one deserialized from JSON
         * that lacked the key.
         */
        private NullableLong bytesReceived = new NullableLong();
        private NullableLong bytesSent = new NullableLong();
        private NullableLong consentRequestsReceived = new NullableLong();
        private NullableLong consentRequestsSent = new NullableLong();
        private NullableLong consentResponsesReceived = new NullableLong();
        private NullableLong consentResponsesSent = new NullableLong();
        /**
         * The two round-trip times are OptionalInt and are tested with hasValue, while the ten
         * counters are NullableLong and are tested with isSet.
         */
        private OptionalInt currentRoundTripTime = new OptionalInt();
        private NullableLong requestsReceived = new NullableLong();
        private NullableLong requestsSent = new NullableLong();
        private NullableLong responsesReceived = new NullableLong();
        private NullableLong responsesSent = new NullableLong();
        private OptionalInt totalRoundTripTime = new OptionalInt();

        /**
         * Needed by the factory in deserialize.
         */
        public ConnectionStats() {
        }

        @Override
        protected void readEntry(String name, String value) {
            // The base class sees every entry first, so its own keys are handled before this
            // chain. For example, name "bytesSent" with value "42" goes to the first branch and
            // stores JsonUtil.parseNullableLong("42").
            super.readEntry(name, value);

            // Keys must match the ones written in writeEntries exactly; a name that matches
            // none is ignored by this class.
            if (name.equals("bytesSent"))
                this.setBytesSent(JsonUtil.parseNullableLong(value));
            else if (name.equals("bytesReceived"))
                this.setBytesReceived(JsonUtil.parseNullableLong(value));
            else if (name.equals("requestsSent"))
                this.setRequestsSent(JsonUtil.parseNullableLong(value));
            else if (name.equals("requestsReceived"))
                this.setRequestsReceived(JsonUtil.parseNullableLong(value));
            else if (name.equals("responsesSent"))
                this.setResponsesSent(JsonUtil.parseNullableLong(value));
            else if (name.equals("responsesReceived"))
                this.setResponsesReceived(JsonUtil.parseNullableLong(value));
            else if (name.equals("consentRequestsSent"))
                this.setConsentRequestsSent(JsonUtil.parseNullableLong(value));
            else if (name.equals("consentRequestsReceived"))
                this.setConsentRequestsReceived(JsonUtil.parseNullableLong(value));
            else if (name.equals("consentResponsesSent"))
                this.setConsentResponsesSent(JsonUtil.parseNullableLong(value));
            else if (name.equals("consentResponsesReceived"))
                this.setConsentResponsesReceived(JsonUtil.parseNullableLong(value));
            else if (name.equals("totalRoundTripTime"))
                this.setTotalRoundTripTime(JsonUtil.parseOptionalInt(value));
            else if (name.equals("currentRoundTripTime"))
                this.setCurrentRoundTripTime(JsonUtil.parseOptionalInt(value));
        }

        @Override
        protected void writeEntries(HashMap<String, String> dictionary) {
            // The base class writes its entries into the same map first. Each stat below is then
            // formatted to a string by JsonUtil and added under the key that readEntry expects.
            super.writeEntries(dictionary);

            if (this.getBytesSent().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "bytesSent", JsonUtil.formatNullableLong(this.getBytesSent()));
            if (this.getBytesReceived().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "bytesReceived", JsonUtil.formatNullableLong(this.getBytesReceived()));
            if (this.getRequestsSent().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "requestsSent", JsonUtil.formatNullableLong(this.getRequestsSent()));
            if (this.getRequestsReceived().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "requestsReceived", JsonUtil.formatNullableLong(this.getRequestsReceived()));
            if (this.getResponsesSent().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "responsesSent", JsonUtil.formatNullableLong(this.getResponsesSent()));
            if (this.getResponsesReceived().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "responsesReceived", JsonUtil.formatNullableLong(this.getResponsesReceived()));
            if (this.getConsentRequestsSent().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "consentRequestsSent", JsonUtil.formatNullableLong(this.getConsentRequestsSent()));
            if (this.getConsentRequestsReceived().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "consentRequestsReceived", JsonUtil.formatNullableLong(this.getConsentRequestsReceived()));
            if (this.getConsentResponsesSent().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "consentResponsesSent", JsonUtil.formatNullableLong(this.getConsentResponsesSent()));
            if (this.getConsentResponsesReceived().isSet())
                MapUtil.put(MapUtil.asMap(dictionary), "consentResponsesReceived", JsonUtil.formatNullableLong(this.getConsentResponsesReceived()));
            if (this.getTotalRoundTripTime().hasValue())
                MapUtil.put(MapUtil.asMap(dictionary), "totalRoundTripTime", JsonUtil.formatOptionalInt(this.getTotalRoundTripTime()));
            if (this.getCurrentRoundTripTime().hasValue())
                MapUtil.put(MapUtil.asMap(dictionary), "currentRoundTripTime", JsonUtil.formatOptionalInt(this.getCurrentRoundTripTime()));
        }

        /**
         * Getters hand back the stored holder object itself, not a copy.
         */
        public NullableLong getBytesReceived() {
            return bytesReceived;
        }
        public NullableLong getBytesSent() {
            return bytesSent;
        }
        public NullableLong getConsentRequestsReceived() {
            return consentRequestsReceived;
        }
        public NullableLong getConsentRequestsSent() {
            return consentRequestsSent;
        }
        public NullableLong getConsentResponsesReceived() {
            return consentResponsesReceived;
        }
        public NullableLong getConsentResponsesSent() {
            return consentResponsesSent;
        }
        public OptionalInt getCurrentRoundTripTime() {
            return currentRoundTripTime;
        }
        public NullableLong getRequestsReceived() {
            return requestsReceived;
        }
        public NullableLong getRequestsSent() {
            return requestsSent;
        }
        public NullableLong getResponsesReceived() {
            return responsesReceived;
        }
        public NullableLong getResponsesSent() {
            return responsesSent;
        }
        public OptionalInt getTotalRoundTripTime() {
            return totalRoundTripTime;
        }
        /**
         * Setters store the holder as given, with no null check. A null holder later makes
         * writeEntries throw NullPointerException when it calls isSet or hasValue on it.
         */
        public void setBytesReceived(NullableLong value) {
            bytesReceived = value;
        }
        public void setBytesSent(NullableLong value) {
            bytesSent = value;
        }
        public void setConsentRequestsReceived(NullableLong value) {
            consentRequestsReceived = value;
        }
        public void setConsentRequestsSent(NullableLong value) {
            consentRequestsSent = value;
        }
        public void setConsentResponsesReceived(NullableLong value) {
            consentResponsesReceived = value;
        }
        public void setConsentResponsesSent(NullableLong value) {
            consentResponsesSent = value;
        }
        public void setCurrentRoundTripTime(OptionalInt value) {
            currentRoundTripTime = value;
        }
        public void setRequestsReceived(NullableLong value) {
            requestsReceived = value;
        }
        public void setRequestsSent(NullableLong value) {
            requestsSent = value;
        }
        public void setResponsesReceived(NullableLong value) {
            responsesReceived = value;
        }
        public void setResponsesSent(NullableLong value) {
            responsesSent = value;
        }
        public void setTotalRoundTripTime(OptionalInt value) {
            totalRoundTripTime = value;
        }

        /**
         * Takes current readings from source and, when lastSource is non-null, earlier readings
         * from it. source must not be null because every stat reads from it.
         */
        ConnectionStats(CandidatePairSource source, CandidatePairSource lastSource) {
            // includeDelta is true only when lastSource is null; each stat then passes 0 as the
            // earlier value, so lastSource is never dereferenced. For a bytesSent reading of 1500
            // this gives createLongStat(1500, 0), and with a lastSource reading of 1000 it gives
            // createLongStat(1500, 1000).
            boolean includeDelta = (lastSource == null);

            this.setBytesSent(BaseStats.createLongStat(source.getBytesSent(), includeDelta ? 0L : lastSource.getBytesSent()));
            this.setBytesReceived(BaseStats.createLongStat(source.getBytesReceived(), includeDelta ? 0L : lastSource.getBytesReceived()));

            this.setRequestsSent(BaseStats.createLongStat(source.getRequestsSent(), includeDelta ? 0L : lastSource.getRequestsSent()));
            this.setRequestsReceived(BaseStats.createLongStat(source.getRequestsReceived(), includeDelta ? 0L : lastSource.getRequestsReceived()));

            this.setResponsesSent(BaseStats.createLongStat(source.getResponsesSent(), includeDelta ? 0L : lastSource.getResponsesSent()));
            this.setResponsesReceived(BaseStats.createLongStat(source.getResponsesReceived(), includeDelta ? 0L : lastSource.getResponsesReceived()));

            this.setConsentRequestsSent(BaseStats.createLongStat(source.getConsentRequestsSent(), includeDelta ? 0L : lastSource.getConsentRequestsSent()));
            this.setConsentRequestsReceived(BaseStats.createLongStat(source.getConsentRequestsReceived(), includeDelta ? 0L : lastSource.getConsentRequestsReceived()));

            this.setConsentResponsesSent(BaseStats.createLongStat(source.getConsentResponsesSent(), includeDelta ? 0L : lastSource.getConsentResponsesSent()));
            this.setConsentResponsesReceived(BaseStats.createLongStat(source.getConsentResponsesReceived(), includeDelta ? 0L : lastSource.getConsentResponsesReceived()));

            // Round-trip times go through createIntStat with int readings and an int 0, in the
            // same pattern as the long counters above.
            this.setTotalRoundTripTime(BaseStats.createIntStat(source.getTotalRoundTripTime(), includeDelta ? 0 : lastSource.getTotalRoundTripTime()));
            this.setCurrentRoundTripTime(BaseStats.createIntStat(source.getCurrentRoundTripTime(), includeDelta ? 0 : lastSource.getCurrentRoundTripTime()));
        }
        }
