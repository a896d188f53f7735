/*
 * Holds a track's optional tag, label, muted flag, input id, input name and output format, and
 * converts it to and from JSON. parse builds an instance through JsonHelper and hands each key and
 * its raw JSON value to applyAttribute. serialize has writeAttributes fill a string map that
 * JsonHelper turns into text. Both methods call into ParameterBase first so that it can handle its
 * own keys. The package constructor derives the values either from one TrackConfig or from the
 * difference between two.
 */
package fm.lanvozo;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import lanvozo.StringUtil;

import java.util.HashMap;

public class TrackInfo extends ParameterBase
{
    public TrackInfo()
    {
        // muted starts as an empty NullableBoolean rather than null, so a fresh instance passes
        // the hasValue check in writeAttributes.
        muted = new NullableBoolean();
    }

    public static TrackInfo parse(String value)
    {
        return JsonHelper.deserializeObject(value, new Factory<TrackInfo>()
        {
            @Override
            public TrackInfo invoke()
            {
                return new TrackInfo();
            }
        }, new BiSetter<TrackInfo, String, String>()
        {
            @Override
            public void invoke(TrackInfo parameters, String key, String valueJson)
            {
                parameters.applyAttribute(key, valueJson);
            }
        });
    }

    public static String serialize(TrackInfo trackInfo)
    {
        return JsonHelper.serializeObject(trackInfo, new MapConsumer<TrackInfo, HashMap<String, String>>()
        {
            @Override
            public void invoke(TrackInfo trackInfo, HashMap<String, String> stringStringHashMap)
            {
                trackInfo.writeAttributes(stringStringHashMap);
            }
        });
    }

    @Override
    protected void applyAttribute(String key, String valueJson)
    {
        super.applyAttribute(key, valueJson);

        // A null key skips every branch. A key matching none of the names below is ignored by this
        // method.
        if (key != null)
        {
            if (ObjectUtil.areEqual(key, "tag"))
            {
                setTag(JsonUtil.deserializeString(valueJson));
            }
            else if (ObjectUtil.areEqual(key, "label"))
            {
                setLabel(JsonUtil.deserializeString(valueJson));
            }
            else if (ObjectUtil.areEqual(key, "muted"))
            {
                // muted is the only key read into a NullableBoolean, through parseBooleanValue,
                // rather than into a string.
                setMuted(JsonUtil.parseBooleanValue(valueJson));
            }
            else if (ObjectUtil.areEqual(key, "inputId"))
            {
                setInputId(JsonUtil.deserializeString(valueJson));
            }
            else if (ObjectUtil.areEqual(key, "inputName"))
            {
                setInputName(JsonUtil.deserializeString(valueJson));
            }
            else if (ObjectUtil.areEqual(key, "outputFormat"))
            {
                // outputFormat is decoded from the raw JSON text by MediaFormat.fromJson.
                setOutputFormat(MediaFormat.fromJson(valueJson));
            }
        }
    }

    @Override
    protected void writeAttributes(HashMap<String, String> stringAttributes)
    {
        super.writeAttributes(stringAttributes);

        // Null and empty strings are both left out of the map. So an empty tag that is parsed and
        // then serialized disappears, and parsing that output again leaves tag null.
        if (!StringUtil.isNullOrEmpty(getTag()))
        {
            MapUtil.put(
                MapUtil.asMap(stringAttributes),
                "tag",
                JsonUtil.serializeString(getTag())
            );
        }
        if (!StringUtil.isNullOrEmpty(getLabel()))
        {
            MapUtil.put(
                MapUtil.asMap(stringAttributes),
                "label",
                JsonUtil.serializeString(getLabel())
            );
        }
        // muted is written only when it holds a value, so an unset muted produces no key.
        if (getMuted().hasValue())
        {
            MapUtil.put(
                MapUtil.asMap(stringAttributes),
                "muted",
                JsonUtil.formatBooleanValue(getMuted())
            );
        }
        if (!StringUtil.isNullOrEmpty(getInputId()))
        {
            MapUtil.put(
                MapUtil.asMap(stringAttributes),
                "inputId",
                JsonUtil.serializeString(getInputId())
            );
        }
        if (!StringUtil.isNullOrEmpty(getInputName()))
        {
            MapUtil.put(
                MapUtil.asMap(stringAttributes),
                "inputName",
                JsonUtil.serializeString(getInputName())
            );
        }
        // outputFormat is omitted when null and otherwise encoded with MediaFormat.toJson.
        if (getOutputFormat() != null)
        {
            MapUtil.put(
                MapUtil.asMap(stringAttributes),
                "outputFormat",
                MediaFormat.toJson(getOutputFormat())
            );
        }
    }

    private String tag;

    public String getTag()
    {
        return tag;
    }

    public void setTag(String value)
    {
        tag = value;
    }

    private String label;

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String value)
    {
        label = value;
    }

    private NullableBoolean muted;

    public NullableBoolean getMuted()
    {
        return muted;
    }

    public void setMuted(NullableBoolean value)
    {
        muted = value;
    }

    private String inputId;

    public String getInputId()
    {
        return inputId;
    }

    public void setInputId(String value)
    {
        inputId = value;
    }

    private String inputName;

    public String getInputName()
    {
        return inputName;
    }

    public void setInputName(String value)
    {
        inputName = value;
    }

    private MediaFormat outputFormat;

    public MediaFormat getOutputFormat()
    {
        return outputFormat;
    }

    public void setOutputFormat(MediaFormat value)
    {
        outputFormat = value;
    }

    TrackInfo(TrackConfig track1, TrackConfig track2)
    {
        // With track2 null every field copies track1. Otherwise each field is built from track1
        // against track2 through the ParameterBase diff helpers. track1 is dereferenced
        // unconditionally, while track2 may be null.
        boolean inherit = track2 == null;

        // super
        super.initialize(track1.getBase());

        // local fields
        String tmpTag = track1.getTag();
        setTag(inherit ? tmpTag : ParameterBase.diffString(tmpTag, inherit ? null : track2.getTag()));
        setLabel(inherit ? track1.getLabel() : ParameterBase.diffString(track1.getLabel(), inherit ? null : track2.getLabel()));
        // When inheriting, muted wraps track1.isMuted in a new NullableBoolean. Otherwise
        // diffBoolean builds it from both tracks.
        setMuted(inherit ? new NullableBoolean(track1.isMuted()) : ParameterBase.diffBoolean(track1.isMuted(), track2.isMuted()));
        String tmpInputId = track1.getInputId();
        setInputId(inherit ? tmpInputId : ParameterBase.diffString(tmpInputId, inherit ? null : track2.getInputId()));
        String tmpInputName = track1.getInputName();
        setInputName(inherit ? tmpInputName : ParameterBase.diffString(tmpInputName, inherit ? null : track2.getInputName()));
        // outputFormat is set only when track1 has one and either there is no track2 or the two
        // formats are not equivalent. For example, equivalent formats leave it null, while
        // differing formats give a new MediaFormat copied from track1's name, clock rate and
        // channel count.
        if (track1.getOutputFormat() != null && (inherit || !track1.getOutputFormat().isEquivalent(track2.getOutputFormat())))
        {
            setOutputFormat(new MediaFormat(track1.getOutputFormat().getName(), track1.getOutputFormat().getClockRate(), track1.getOutputFormat().getChannelCount()));
        }
    }
}
