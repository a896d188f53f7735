/*
 * Carries a track's stopped, detached and muted flags as NullableBoolean values plus an optional
 * TrackReport, and converts them to and from JSON through JsonHelper. Parsing sends each field to
 * setField. Serializing writes only the flags that hold a value and a report that is not null. A
 * second constructor builds the values from a TrackStatusSource and merges them with a base source
 * when one is given.
 */
package fm.lanvozo;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.HashMap;

public class TrackStatus extends ParameterBase {

    // Properties
    private NullableBoolean detached;
    public NullableBoolean getDetached() {
        return detached; }
    public void setDetached(NullableBoolean value) {
        detached = value; }
    private NullableBoolean muted;
    public NullableBoolean getMuted() {
        return muted; }
    public void setMuted(NullableBoolean value) {
        muted = value; }
    private TrackReport report;
    public TrackReport getReport() {
        return report; }
    public void setReport(TrackReport value) {
        report = value; }
    private NullableBoolean stopped;
    public NullableBoolean getStopped() {
        return stopped; }
    public void setStopped(NullableBoolean value) {
        stopped = value; }

    @Override
    protected void setField(String name, String value) {
        super.setField(name, value);

        // After the base class has seen the field, a null name is ignored here and unknown names
        // fall through without effect.
        if (name != null) {
            if (ObjectUtil.areEqual(name, "stopped")) {
                // Each flag is rebuilt as a new NullableBoolean from the parsed value rather than
                // storing the parsed object itself.
                setStopped(new NullableBoolean(JsonHelper.parseNullableBoolean(value).getValue()));
                return;
            }
            else if (ObjectUtil.areEqual(name, "detached")) {
                setDetached(new NullableBoolean(JsonHelper.parseNullableBoolean(value).getValue()));
                return;
            }
            else if (ObjectUtil.areEqual(name, "muted")) {
                setMuted(new NullableBoolean(JsonHelper.parseNullableBoolean(value).getValue()));
                return;
            }
            else if (ObjectUtil.areEqual(name, "report")) {
                setReport(TrackReport.parse(value));
                return;
            }
        }
    }

    public static TrackStatus parse(String json) {
        return JsonHelper.deserializeObject(json, new Factory<TrackStatus>() {
            public TrackStatus invoke() {
                return new TrackStatus();
            }
        }, new BiSetter<TrackStatus, String, String>() { public void set(TrackStatus item, String name, String value) {
            item.setField(name, value);
        }});
    }

    @Override
    protected void writeParameters(HashMap<String, String> parameters) {
        super.writeParameters(parameters);
        // getStopped, getDetached and getMuted are used without a null check, so these fields must
        // never be set to null; an empty NullableBoolean is how a flag is marked unset.
        if (getStopped().hasValue()) {
            MapUtil.put(MapUtil.asMap(parameters), "stopped", JsonHelper.serializeNullableBoolean(getStopped()));
        }
        if (getDetached().hasValue()) {
            MapUtil.put(MapUtil.asMap(parameters), "detached", JsonHelper.serializeNullableBoolean(getDetached()));
        }
        if (getMuted().hasValue()) {
            MapUtil.put(MapUtil.asMap(parameters), "muted", JsonHelper.serializeNullableBoolean(getMuted()));
        }
        if (getReport() != null) {
            // The report is written as its own JSON text from toJson, nested under the key report.
            MapUtil.put(MapUtil.asMap(parameters), "report", getReport().toJson());
        }
    }

    public static String serialize(TrackStatus item) {
        return JsonHelper.serializeObject(item, new MapConsumer<TrackStatus, HashMap<String, String>>() {
            public void invoke(TrackStatus trackStatus, HashMap<String, String> parameters) {
                trackStatus.writeParameters(parameters);
            }
        });
    }

    /**
     * Starting every flag as an empty NullableBoolean keeps writeParameters from dereferencing
     * null and leaves all three flag keys out of a fresh instance's output.
     */
    public TrackStatus() {
        this.detached = new NullableBoolean();
        this.muted = new NullableBoolean();
        this.stopped = new NullableBoolean();
    }

    public TrackStatus(TrackStatusSource configSource, TrackStatusSource baseConfigSource) {

        // This constructor does not call the no-arg one, but every flag is set below, so none
        // stays null; configSource must be non-null.
        super.setKey(configSource.getKey());
        // With no base source the flag comes from configSource alone; otherwise
        // ParameterBase.merge combines the two values.
        setDetached(baseConfigSource == null ? new NullableBoolean(configSource.isDetached()) : ParameterBase.merge(configSource.isDetached(), baseConfigSource.isDetached()));
        setMuted(baseConfigSource == null ? new NullableBoolean(configSource.isMuted()) : ParameterBase.merge(configSource.isMuted(), baseConfigSource.isMuted()));
        setStopped(baseConfigSource == null ? new NullableBoolean(configSource.isStopped()) : ParameterBase.merge(configSource.isStopped(), baseConfigSource.isStopped()));
        setReport(new TrackReport(configSource, baseConfigSource));
    }
}
