/*
 * Models an extension-map SDP attribute whose value text is "<id>[/<direction>] <uri>
 * [<parameters>]". parse splits that text into id, optional direction, URI and optional
 * parameters, and formatValue writes the same layout back. A direction is stored only when the
 * text carried one; otherwise it stays NegotiationState.Unset and formatValue leaves out the
 * slash, so parsed values come back out in the same shape.
 */
package sdp;

import lanvozo.StringUtil;

import lanvozo.IntegerStrings;

import lanvozo.ObjectUtil;

import lanvozo.IntParser;
import lanvozo.MathUtil;
import lanvozo.NegotiationState;
import lanvozo.SdpDirectionUtil;
import lanvozo.StringBuilders;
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
    /**
     * Set only through the constructors, since setUri is private.
     */
    private String uri;
    public String getUri()
    {
        return uri;
    }
    private void setUri(String value)
    {
        uri = value;
    }
    /**
     * Unset means no direction is written; both parse and formatValue rely on this default.
     */
    private NegotiationState direction = NegotiationState.Unset;
    public NegotiationState getDirection()
    {
        return direction;
    }
    public void setDirection(NegotiationState value)
    {
        direction = value;
    }


    /**
     * Each public constructor chains here, so kind and scope are always set.
     */
    private RtpExtMapAttribute()
    {
        super.setAttributeKind(AttributeKind.RtpExtMapAttribute);
        this.setAttributeScope(AttributeScope.Special);
    }

    public RtpExtMapAttribute(int id, String uri)
    {
        this();
        this.setId(id);
        this.setUri(uri);
    }

    public RtpExtMapAttribute(int id, String uri, NegotiationState direction)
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
        var direction = NegotiationState.SendReceive;
        // min picks the earlier delimiter: for "2/sendonly urn:x", slash 1 and space 10 give 1, so
        // the id text is "2"; without a slash the id ends at the first space.
        var endOfTypeOrDirection = slashIndex > -1 ? MathUtil.min(firstSpaceIndex, slashIndex) : firstSpaceIndex;
        var type = IntParser.parseInt(StringUtil.substring(str, 0, endOfTypeOrDirection), 10);
        if (hasDirection)
        {
            // firstSpaceIndex - slashIndex - 1 counts the characters strictly between slash and
            // space, 8 for "sendonly" in the example above.
            var directionString = StringUtil.substring(str, slashIndex + 1, firstSpaceIndex - slashIndex - 1);
            direction = SdpDirectionUtil.parseDirection(directionString);
        }
        var nextString = str.substring(firstSpaceIndex + 1);
        var secondSpaceIndex = StringUtil.indexOf(nextString, " ");
        String uri;
        String parameters;
        // With no second space everything after the first is the URI; otherwise all text after the
        // second space, further spaces included, becomes the parameters.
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
        // Empty parameters are left unset, so formatValue writes no trailing space.
        if (!StringUtil.isNullOrEmpty(parameters))
        {
            rtpExtMap.setParameters(parameters);
        }
        return rtpExtMap;
    }

    @Override
    protected String formatValue()
    {
        var str = new StringBuilder();
        StringBuilders.appendString(str, IntegerStrings.toDecimalString(getId()));
        if (!ObjectUtil.areEqual(getDirection(), NegotiationState.Unset))
        {
            var directionString = SdpDirectionUtil.formatDirection(this.getDirection());
            StringBuilders.appendString(str, "/");
            StringBuilders.appendString(str, directionString);
        }
        StringBuilders.appendString(str, " ");
        StringBuilders.appendString(str, getUri());
        if (!StringUtil.isNullOrEmpty(getParameters()))
        {
            StringBuilders.appendString(str, " ");
            StringBuilders.appendString(str, getParameters());
        }
        return str.toString();
    }
}
