package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import lanvozo.ObjectUtil;

import lanvozo.G8_2;
import lanvozo.Kd_2;
import lanvozo.Ld_2;
import lanvozo.Vd_2;
import lanvozo.c7_2;
import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

public class RtpExtMapAttribute extends SdpAttribute
{
    private String parameters;
    public String getParameters()
    {
        return parameters;
    }
    public void setParameters(String value)
    {
        parameters = value;
    }
    private int extensionId;
    public int getId()
    {
        return extensionId;
    }
    public void setId(int value)
    {
        extensionId = value;
    }
    private String uri;
    public String getUri()
    {
        return uri;
    }
    private void setUri(String value)
    {
        uri = value;
    }
    private Kd_2 direction = Kd_2.Unset;
    public Kd_2 getDirection()
    {
        return direction;
    }
    public void setDirection(Kd_2 value)
    {
        direction = value;
    }


    private RtpExtMapAttribute()
    {
        super.setAttributeKind(AttributeKind.RtpExtMapAttribute);
        this.setScope(AttributeScope.Special);
    }

    public RtpExtMapAttribute(int id, String uri)
    {
        this();
        this.setId(id);
        this.setUri(uri);
    }

    public RtpExtMapAttribute(int id, String uri, Kd_2 direction)
    {
        this(id, uri);
        this.setDirection(direction);
    }

    public static RtpExtMapAttribute parse(String str)
    {
        // <id>[/<direction>] <uri> [<parameters>]
        var firstSpaceIndex = StringUtil.indexOf(str, " ");
        var slashIndex = StringUtil.indexOf(str, "/");
        boolean hasDirection = slashIndex > -1 && firstSpaceIndex > slashIndex;
        var direction = Kd_2.SendReceive;
        var endOfTypeOrDirection = slashIndex > -1 ? c7_2.o(firstSpaceIndex, slashIndex) : firstSpaceIndex;
        var type = G8_2.e(StringUtil.substring(str, 0, endOfTypeOrDirection));
        if (hasDirection)
        {
            var directionString = StringUtil.substring(str, slashIndex + 1, firstSpaceIndex - slashIndex - 1);
            direction = Ld_2.a(directionString);
        }
        var nextString = str.substring(firstSpaceIndex + 1);
        var secondSpaceIndex = StringUtil.indexOf(nextString, " ");
        String uri;
        String parameters;
        if (secondSpaceIndex == -1)
        {
            uri = nextString;
            parameters = "";
        }
        else
        {
            uri = StringUtil.substring(nextString, 0, secondSpaceIndex);
            parameters = nextString.substring(secondSpaceIndex + 1);
        }
        var rtpExtMap = new RtpExtMapAttribute(type, uri);
        if (hasDirection)
        {
            rtpExtMap.setDirection(direction);
        }
        if (!StringUtil.isNullOrEmpty(parameters))
        {
            rtpExtMap.setParameters(parameters);
        }
        return rtpExtMap;
    }

    @Override
    protected String buildValue()
    {
        var str = new StringBuilder();
        Vd_2.b(str, IntegerStrings.toDecimalString(getId()));
        if (!ObjectUtil.areEqual(getDirection(), Kd_2.Unset))
        {
            var directionString = Ld_2.b(this.getDirection());
            Vd_2.b(str, "/");
            Vd_2.b(str, directionString);
        }
        Vd_2.b(str, " ");
        Vd_2.b(str, getUri());
        if (!StringUtil.isNullOrEmpty(getParameters()))
        {
            Vd_2.b(str, " ");
            Vd_2.b(str, getParameters());
        }
        return str.toString();
    }
}
