/*
 * Holds an SDP fmtp attribute as a payload type plus a raw parameter string, and serialises it as
 * "<pt> <params>". The map helpers treat that string as semicolon-separated key=value pairs. Every
 * read re-parses the raw string, and every write through setParameterMap or putParameter rebuilds
 * it, so the string stays the only stored state.
 */
package sdp;

import lanvozo.ValueHolder;

import lanvozo.MapUtil;

import lanvozo.StringBuilders;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;


import java.util.ArrayList;
import java.util.HashMap;

/// <summary>
/// The attribute representing a very specific SDP fmtp attribute.
/// </summary>
public class FormatParameters extends Attribute
{
    private int payloadType;

    private String parameters;

    /**
     * Every construction path runs this first, so the type and category are always set.
     */
    private FormatParameters()
    {
        super.setAttributeType(AttributeType.FormatParametersAttribute);
        super.setAttributeCategory(AttributeCategory.IdenticalPerPT);
    }

    public int getPayloadType()
    {
        return payloadType;
    }

    public void setPayloadType(int value)
    {
        payloadType = value;
    }

    // Format parameters, or null if not set
    public String getParameters()
    {
        return parameters;
    }

    private void setParameters(String value)
    {
        parameters = value;
    }

    public FormatParameters(int payloadType)
    {
        this(payloadType, null);
    }

    /**
     * parameters may be null. getParameterMap then returns an empty map.
     */
    public FormatParameters(int payloadType, String parameters)
    {
        this();
        setPayloadType(payloadType);
        setParameters(parameters);
    }

    @Override
    protected java.lang.String getAttributeValue()
    {
        StringBuilder builder = new StringBuilder();

        StringBuilders.appendString(builder, IntegerStrings.toDecimalString(getPayloadType()));
        StringBuilders.appendString(builder, " ");
        StringBuilders.appendString(builder, getParameters());

        return builder.toString();
    }

    /**
     * The payload type is the text before the first space, and the parameters are everything after
     * it. So "96 profile-level-id=42e01f;packetization-mode=1" gives 96 and the rest of the line
     * unchanged.
     */
    public static FormatParameters parse(java.lang.String s)
    {
        int spaceIndex = StringUtil.indexOf(s, " ");
        int payloadType = Integer.parseInt(StringUtil.substring(s, 0, spaceIndex));
        java.lang.String parameters = s.substring(spaceIndex + 1);
        FormatParameters attribute = new FormatParameters();
        attribute.setPayloadType(payloadType);
        attribute.setParameters(parameters);
        return attribute;
    }

    /**
     * Splits on ';' and trims each piece, then splits each piece at its first '='. So "a=1; b=x=y;
     * c" gives a→1, b→x=y and c→null. A piece without '=' is stored as a key with a null value.
     */
    public HashMap<java.lang.String, java.lang.String> getParameterMap()
    {
        HashMap<java.lang.String, java.lang.String> map = new HashMap<java.lang.String, java.lang.String>();
        java.lang.String paramString = getParameters();
        if (paramString != null)
        {
            java.lang.String[] paramStrings = StringUtil.split(paramString, new char[]{';'});
            for (java.lang.String param : paramStrings)
            {
                param = param.trim();
                int __equalsIndex = StringUtil.indexOf(param, "=");
                if (__equalsIndex == -1)
                {
                    MapUtil.put(MapUtil.asMap(map), param, null);
                }
                else
                {
                    MapUtil.put(MapUtil.asMap(map), StringUtil.substring(param, 0, __equalsIndex), param.substring(__equalsIndex + 1));
                }
            }
        }
        return map;
    }

    /**
     * A null value is written as the bare key, not as key=. Entries are joined with ';' in HashMap
     * iteration order, which is not guaranteed to match the original order.
     */
    public void setParameterMap(HashMap<java.lang.String, java.lang.String> value)
    {
        ArrayList<java.lang.String> paramStrings = new ArrayList<java.lang.String>();
        for (java.lang.String key : MapUtil.keys(value))
        {
            if (MapUtil.asMap(value).get(key) == null)
            {
                paramStrings.add(key);
            }
            else
            {
                paramStrings.add(String.join("=", new java.lang.String[]{key, (java.lang.String) MapUtil.asMap(value).get(key)}));
            }
        }

        java.lang.String paramString = String.join(";", paramStrings.toArray(new java.lang.String[]{}));
        setParameters(paramString);
    }

    public java.lang.String getParameter(java.lang.String key)
    {
        HashMap<java.lang.String, java.lang.String> map = getParameterMap();
        return (java.lang.String) MapUtil.asMap(map).get(key);
    }

    /**
     * Re-parses, updates and re-serialises the parameters, so other parameters may come back in a
     * different order.
     */
    public void putParameter(java.lang.String key, java.lang.String value)
    {
        HashMap<java.lang.String, java.lang.String> map = getParameterMap();
        MapUtil.put(MapUtil.asMap(map), key, value);
        setParameterMap(map);
    }

    public boolean tryGetParameter(java.lang.String key, ValueHolder<java.lang.String> value)
    {
        HashMap<java.lang.String, java.lang.String> map = getParameterMap();
        // Cleared first, so a failed lookup leaves the holder null.
        value.setValue(null);
        return MapUtil.tryGet(map, key, value);
    }
}
