/*
 * Configuration record holding a sink ChannelSettings and a ReceiverStatistics report, convertible
 * to and from JSON through JsonHelper. Parsing creates an empty instance and feeds each name/value
 * pair to setField. Serializing collects fields through writeParameters into a string map. Both
 * steps call the superclass first, so its own fields travel alongside sink and report.
 */
package fm.lanvozo;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SinkReportConfig extends ConfigBase {

    // Properties
    private ReceiverStatistics report;
    public ReceiverStatistics getReport() {
        return report; }
    public void setReport(ReceiverStatistics value) {
        report = value; }
    private ChannelSettings sink;
    public ChannelSettings getSink() {
        return sink; }
    public void setSink(ChannelSettings value) {
        sink = value; }

    @Override
    protected void setField(String name, String value) {
        // The base class sees every field first; only the names sink and report are handled here,
        // and any other name is left to the base.
        super.setField(name, value);

        if (name != null) {
            if (ObjectUtil.areEqual(name, "sink")) {
                setSink(ChannelSettings.create(value));
                return;
            }
            else if (ObjectUtil.areEqual(name, "report")) {
                setReport(ReceiverStatistics.parse(value));
                return;
            }
        }
    }

    public static SinkReportConfig parse(String json) {
        return JsonHelper.deserializeObject(json, new Factory<SinkReportConfig>() {
            public SinkReportConfig invoke() {
                return new SinkReportConfig();
            }
        }, new BiSetter<SinkReportConfig, String, String>() { public void set(SinkReportConfig item, String name, String value) {
            item.setField(name, value);
        }});
    }

    public static SinkReportConfig[] parseArray(String json) {
        // Each element string is parsed on its own with parse, so elements follow the same field
        // rules as a single object.
        ArrayList<SinkReportConfig> list = JsonHelper.deserializeList(json, new Transformer() {
            public SinkReportConfig parseItem(String json) {
                return SinkReportConfig.parse(json);
            }
            @Override
            public Object invoke(Object value) {
                return parseItem((String)value);
            }
        });
        // Returns null rather than an empty array when JsonHelper yields no list.
        if (list == null) {
            return null;
        }
        else {
            return list.toArray(new SinkReportConfig[0]);
        }
    }

    @Override
    protected void writeParameters(HashMap<String, String> parameters) {
        super.writeParameters(parameters);
        // A missing sink or report is left out of the output rather than written as null.
        if (getSink() != null) {
            MapUtil.put(MapUtil.asMap(parameters), "sink", ChannelSettings.serialize(getSink()));
        }
        if (getReport() != null) {
            MapUtil.put(MapUtil.asMap(parameters), "report", ReceiverStatistics.toMap(getReport()));
        }
    }

    public static String serialize(SinkReportConfig item) {
        return JsonHelper.serializeObject(item, new MapConsumer<SinkReportConfig, HashMap<String, String>>() {
            public void invoke(SinkReportConfig sinkReportConfig, HashMap<String, String> parameters) {
                sinkReportConfig.writeParameters(parameters);
            }
        });
    }

    public static String serializeArray(SinkReportConfig[] items) {
        // Items are serialized one by one through serialize, and JsonHelper joins the results into
        // a list.
        return JsonHelper.serializeList(items, new Transformer() {
            public String serializeItem(SinkReportConfig item) {
                return SinkReportConfig.serialize(item);
            }

            @Override
            public Object invoke(Object value) {
                return serializeItem((SinkReportConfig)value);
            }
        });
    }

    public SinkReportConfig() {
    }

    /**
     * configSource must be non-null because its credentials are read directly; baseConfigSource
     * may be null.
     */
    SinkReportConfig(ConfigSource configSource, ConfigSource baseConfigSource) {
        super(configSource, baseConfigSource);

        ServerCredentials credentials = configSource.getCredentials();
        // Without credentials no sink is created and getSink stays null, while a report is always
        // built.
        if (credentials != null) {
            setSink(new ChannelSettings(credentials, baseConfigSource == null ? null : baseConfigSource.getCredentials()));
        }
        setReport(new ReceiverStatistics(configSource, baseConfigSource));
    }
}
