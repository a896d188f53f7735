package sdp;

import fm.lanvozo.ai_2;
import fm.lanvozo.ls_2;
import fm.lanvozo.ns_2;
import fm.lanvozo.o8_2;
import fm.lanvozo.r8;
import fm.lanvozo.rc_2;

import java.util.ArrayList;
import java.util.HashMap;

/// <summary>
/// The attribute representing a very specific SDP fmtp attribute.
/// </summary>
public class FormatParameters extends Attribute
{
    private int payloadType;

    private String parameters;

    private FormatParameters()
    {
        super.setAttributeType(AttributeType.FormatParametersAttribute);
        super.setCategory(AttributeCategory.IdenticalPerPT);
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

    public FormatParameters(int payloadType, String parameters)
    {
        this();
        setPayloadType(payloadType);
        setParameters(parameters);
    }

    @Override
    protected java.lang.String toValueString()
    {
        StringBuilder builder = new StringBuilder();

        ls_2.b(builder, rc_2.a(getPayloadType()));
        ls_2.b(builder, " ");
        ls_2.b(builder, getParameters());

        return builder.toString();
    }

    public static FormatParameters parse(java.lang.String s)
    {
        int spaceIndex = ns_2.r(s, " ");
        int payloadType = ai_2.e(ns_2.A(s, 0, spaceIndex));
        java.lang.String parameters = s.substring(spaceIndex + 1);
        FormatParameters attribute = new FormatParameters();
        attribute.setPayloadType(payloadType);
        attribute.setParameters(parameters);
        return attribute;
    }

    public HashMap<java.lang.String, java.lang.String> getParameterMap()
    {
        HashMap<java.lang.String, java.lang.String> map = new HashMap<java.lang.String, java.lang.String>();
        java.lang.String paramString = getParameters();
        if (paramString != null)
        {
            java.lang.String[] paramStrings = ns_2.y(paramString, new char[]{});
            for (java.lang.String param : paramStrings)
            {
                param = param.trim();
                int __equalsIndex = ns_2.r(param, "=");
                if (__equalsIndex == -1)
                {
                    o8_2.h(o8_2.d(map), param, null);
                }
                else
                {
                    o8_2.h(o8_2.d(map), ns_2.A(param, 0, __equalsIndex), param.substring(__equalsIndex + 1));
                }
            }
        }
        return map;
    }

    public void setParameterMap(HashMap<java.lang.String, java.lang.String> value)
    {
        ArrayList<java.lang.String> paramStrings = new ArrayList<java.lang.String>();
        for (java.lang.String key : o8_2.e(value))
        {
            if (o8_2.d(value).get(key) == null)
            {
                paramStrings.add(key);
            }
            else
            {
                paramStrings.add(ns_2.v("=", new java.lang.String[]{key, (java.lang.String) o8_2.d(value).get(key)}));
            }
        }

        java.lang.String paramString = ns_2.v(";", paramStrings.toArray(new java.lang.String[]{}));
        setParameters(paramString);
    }

    public java.lang.String getParameter(java.lang.String key)
    {
        HashMap<java.lang.String, java.lang.String> map = getParameterMap();
        return (java.lang.String) o8_2.d(map).get(key);
    }

    public void putParameter(java.lang.String key, java.lang.String value)
    {
        HashMap<java.lang.String, java.lang.String> map = getParameterMap();
        o8_2.h(o8_2.d(map), key, value);
        setParameterMap(map);
    }

    public boolean tryGetParameter(java.lang.String key, r8<java.lang.String> value)
    {
        HashMap<java.lang.String, java.lang.String> map = getParameterMap();
        value.b(null);
        return o8_2.i(map, key, value);
    }
}
