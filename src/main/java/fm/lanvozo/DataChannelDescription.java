/*
 * Describes a data channel by label, ordering flag, subprotocol, state and a TransportStats
 * report, and converts it to and from JSON. parse starts from a blank instance and passes each
 * key/value pair to readEntry, which lets ParameterBase see the pair first and then fills the
 * matching field. serialize collects the fields through writeEntries into a string map that
 * JsonHelper renders. The array forms apply the single-object forms to each element, and
 * setReportFrom lets package code build the report from two counter sets and a transport ID.
 */
package fm.lanvozo;

import lanvozo.BiEventHandler;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DataChannelDescription extends ParameterBase
{
    private String label;

    public String getLabel()
    {
        return this.label;
    }

    public void setLabel(String value)
    {
        this.label = value;
    }

    private boolean ordered;

    public boolean isOrdered()
    {
        return this.ordered;
    }

    public void setOrdered(boolean value)
    {
        this.ordered = value;
    }

    private String subprotocol;

    public String getSubprotocol()
    {
        return this.subprotocol;
    }

    public void setSubprotocol(String value)
    {
        this.subprotocol = value;
    }

    private String state;

    public String getState()
    {
        return this.state;
    }

    public void setState(String value)
    {
        this.state = value;
    }

    private TransportStats report;

    public TransportStats getReport()
    {
        return this.report;
    }

    public void setReport(TransportStats value)
    {
        this.report = value;
    }

    /**
     * Package-only shortcut that replaces any existing report with a new TransportStats built from
     * both counter sets and the transport ID.
     */
    void setReportFrom(TransportCounters dataChannelStats, TransportCounters clientMessage, String clientTransportID)
    {
        this.setReport(new TransportStats(dataChannelStats, clientMessage, clientTransportID));
    }

    public DataChannelDescription()
    {
    }

    public static DataChannelDescription parse(String value)
    {
        // The factory supplies a blank instance, and the setter forwards each key and its raw JSON
        // value to readEntry.
        return JsonHelper.deserializeObject(value, new Factory<DataChannelDescription>()
        {
            @Override
            public DataChannelDescription invoke()
            {
                return new DataChannelDescription();
            }
        }, new BiSetter<DataChannelDescription, String, String>()
        {
            @Override
            public void set(DataChannelDescription obj, String k, String v)
            {
                obj.readEntry(k, v);
            }
        });
    }

    public static DataChannelDescription[] parseArray(String value)
    {
        ArrayList<DataChannelDescription> list;
        // Each element string goes through parse; parseOne is only a helper that the transformer
        // calls.
        list = JsonHelper.deserializeObjectArray(value, new Transformer<String, DataChannelDescription>()
                {
                    @Override
                    public DataChannelDescription invoke(String value)
                    {
                        return parseOne(value);
                    }

                    public DataChannelDescription parseOne(String value)
                    {
                        return parse(value);
                    }
                });
        // A null list from JsonHelper becomes a null array, not an empty one.
        return list == null ? null : list.toArray(new DataChannelDescription[0]);
    }

    @Override
    protected void readEntry(String k, String v)
    {
        // The base class sees every pair first; a key that matches none of the branches below
        // leaves this object's own fields unchanged.
        super.readEntry(k, v);
        // A null key skips all field matching.
        if (null != k)
        {
            if (ObjectUtil.areEqual(k, "label"))
            {
                this.setLabel(JsonUtil.deserializeString(v));
            }
            else if (ObjectUtil.areEqual(k, "ordered"))
            {
                // The raw value is parsed into a NullableBoolean, and its plain boolean value is
                // stored.
                this.setOrdered(JsonUtil.parseBooleanValue(v).getValue());
            }
            else if (ObjectUtil.areEqual(k, "subprotocol"))
            {
                this.setSubprotocol(JsonUtil.deserializeString(v));
            }
            else if (ObjectUtil.areEqual(k, "state"))
            {
                this.setState(JsonUtil.deserializeString(v));
            }
            else if (ObjectUtil.areEqual(k, "report"))
            {
                // The report arrives as a nested JSON object and is handed whole to
                // TransportStats.parse.
                this.setReport(TransportStats.parse(v));
            }
        }
    }

    @Override
    protected void writeEntries(HashMap<String, String> parts)
    {
        // Base entries go in first, then each field is added only when it is set.
        super.writeEntries(parts);
        if (this.getLabel() != null)
            MapUtil.put(MapUtil.asMap(parts), "label", JsonUtil.serializeString(this.getLabel()));
        // ordered is written only when true, so false is left out; on parsing, a missing key keeps
        // the default false, and the value survives a round trip either way.
        if (this.isOrdered())
            MapUtil.put(MapUtil.asMap(parts), "ordered", JsonUtil.formatBooleanValue(new NullableBoolean(this.isOrdered())));
        if (this.getSubprotocol() != null)
            MapUtil.put(MapUtil.asMap(parts), "subprotocol", JsonUtil.serializeString(this.getSubprotocol()));
        if (this.getState() != null)
            MapUtil.put(MapUtil.asMap(parts), "state", JsonUtil.serializeString(this.getState()));
        // The report is serialized by TransportStats and stored as a nested value under "report".
        if (this.getReport() != null)
            MapUtil.put(MapUtil.asMap(parts), "report", TransportStats.serialize(this.getReport()));
    }

    /**
     * Writes one object through writeEntries; the array form below calls this once per
     * element.
     */
    public static String serialize(DataChannelDescription value)
    {
        return JsonHelper.serializeObject(value, new BiEventHandler<DataChannelDescription, HashMap<String, String>>()
        {
            @Override
            public void invoke(DataChannelDescription obj, HashMap<String, String> parts)
            {
                obj.writeEntries(parts);
            }
        });
    }

    public static String serializeArray(DataChannelDescription[] value)
    {
        // Each element goes through serialize, the inverse of what parseArray does per element.
        return JsonHelper.serializeObjectArray(value,
                new Transformer<DataChannelDescription, String>()
                {
                    @Override
                    public String invoke(DataChannelDescription value)
                    {
                        return serializeOne(value);
                    }

                    public String serializeOne(DataChannelDescription value)
                    {
                        return serialize(value);
                    }
                });
    }
}
