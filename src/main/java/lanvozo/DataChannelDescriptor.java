/*
 * Describes a data channel by its label, ordering, subprotocol, state and transfer report, and
 * converts it to and from JSON. Parsing creates an empty instance and passes each key and raw
 * token to readEntry. Serializing asks writeEntries to fill a map from key to JSON text. Both
 * hooks call the DiffBase versions first, so inherited fields travel with the channel fields. The
 * list forms apply the single-object methods to each element of a JSON array.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

public class DataChannelDescriptor extends DiffBase {
    private String label;

    public String getLabel() {
        return this.label;
    }

    private boolean ordered;

    public boolean isOrdered() {
        return this.ordered;
    }

    private String subprotocol;

    public String getSubprotocol() {
        return this.subprotocol;
    }

    private String state;

    public String getState() {
        return this.state;
    }

    private TransferStatistics report;

    public TransferStatistics getReport() {
        return this.report;
    }

    /**
     * Keys that readEntry does not recognise are dropped without error, so any extra JSON fields
     * are lost on a round trip.
     */
    public static DataChannelDescriptor parse(String json) {
        final DataChannelDescriptor descriptor = JsonUtil.deserialize(json, new Supplier<DataChannelDescriptor>() {
            public DataChannelDescriptor invoke() {
                return new DataChannelDescriptor();
            }
        }, new TriConsumer<DataChannelDescriptor, String, String>() {
            public void invoke(DataChannelDescriptor descriptor, String key, String token) {
                descriptor.readEntry(key, token);
            }
        });
        return descriptor;
    }

    public static DataChannelDescriptor[] parseList(String json) {
        final ArrayList<DataChannelDescriptor> descriptors = JsonUtil.deserializeArray(json, new Transform<String, DataChannelDescriptor>() {
            public DataChannelDescriptor toDescriptor(String d) {
                return DataChannelDescriptor.parse(d);
            }

            @Override
            public DataChannelDescriptor invoke(String value) {
                return toDescriptor(value);
            }
        });
        // A null result from the array deserializer is returned as null, not as an empty array.
        if (descriptors == null) {
            return null;
        }
        // The zero-length array only supplies the element type, and toArray sizes the result to
        // the list.
        return descriptors.toArray(new DataChannelDescriptor[0]);
    }

    public static String serialize(DataChannelDescriptor descriptor) {
        final String json = JsonUtil.serialize(descriptor, new BiEventHandler<DataChannelDescriptor, HashMap<String, String>>() {
            public void invoke(DataChannelDescriptor descriptor, HashMap<String, String> entries) {
                descriptor.writeEntries(entries);
            }
        });
        return json;
    }

    public static String serializeList(DataChannelDescriptor[] descriptors) {
        final String json = JsonUtil.serializeArray(descriptors, new Transform<DataChannelDescriptor, String>() {
            public String serializeOne(DataChannelDescriptor d) {
                return DataChannelDescriptor.serialize(d);
            }

            @Override
            public String invoke(DataChannelDescriptor value) {
                return serializeOne(value);
            }
        });
        return json;
    }

    @Override
    protected void readEntry(String key, String token) {
        super.readEntry(key, token);

        // A null key is skipped here only after the base class has already been given it.
        if (key != null) {
            if (ObjectUtil.areEqual(key, "label")) {
                this.setLabel(JsonUtil.deserializeString(token));
            }
            else if (ObjectUtil.areEqual(key, "ordered")) {
                // The token is parsed as a nullable boolean and unwrapped into the primitive
                // field.
                this.setOrdered(JsonUtil.parseBooleanValue(token).getValue());
            }
            else if (ObjectUtil.areEqual(key, "subprotocol")) {
                this.setSubprotocol(JsonUtil.deserializeString(token));
            }
            else if (ObjectUtil.areEqual(key, "state")) {
                this.setState(JsonUtil.deserializeString(token));
            }
            else if (ObjectUtil.areEqual(key, "report")) {
                // The whole token for the report, which may be a nested object, is handed to
                // TransferStatistics.create.
                this.setReport(TransferStatistics.create(token));
            }
        }
    }

    @Override
    protected void writeEntries(HashMap<String, String> entries) {
        super.writeEntries(entries);

        // Null string fields are left out of the map instead of being written as JSON null.
        if (this.getLabel() != null) {
            MapUtil.set(MapUtil.getItem(entries), "label", JsonUtil.serializeString(this.getLabel()));
        }

        // ordered is written only when it is true. A false value is omitted and reads back as the
        // field default, which is also false, so a round trip keeps it.
        if (this.isOrdered()) {
            MapUtil.set(MapUtil.getItem(entries), "ordered", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(this.isOrdered())));
        }

        if (this.getSubprotocol() != null) {
            MapUtil.set(MapUtil.getItem(entries), "subprotocol", JsonUtil.serializeString(this.getSubprotocol()));
        }

        if (this.getState() != null) {
            MapUtil.set(MapUtil.getItem(entries), "state", JsonUtil.serializeString(this.getState()));
        }

        // The report is serialized through TransferStatistics and stored as its JSON text under
        // the report key.
        if (this.getReport() != null) {
            MapUtil.set(MapUtil.getItem(entries), "report", TransferStatistics.serialize(this.getReport()));
        }
    }

    /**
     * Replaces any existing report with a new one built from the sent and received statistics and
     * the round-trip time.
     */
    void initReport(RangeStats sentStats, RangeStats receivedStats, String roundTripTime) {
        this.setReport(new TransferStatistics(sentStats, receivedStats, roundTripTime));
    }

    public void setLabel(String v) {
        this.label = v;
    }

    public void setOrdered(boolean v) {
        this.ordered = v;
    }

    public void setReport(TransferStatistics v) {
        this.report = v;
    }

    public void setState(String v) {
        this.state = v;
    }

    public void setSubprotocol(String v) {
        this.subprotocol = v;
    }
}
