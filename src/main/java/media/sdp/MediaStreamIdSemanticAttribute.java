/*
 * Pairs a semantic with a media stream id as a Normal-scope SDP attribute. parse reads the first
 * segment of the value as the semantic and the text after it as the id; formatValue writes the
 * semantic name, a space and the id.
 */
package media.sdp;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;


public class MediaStreamIdSemanticAttribute extends SdpAttribute {
    private String mediaStreamId;
    public String getMediaStreamId() {
        return mediaStreamId;
    }
    public void setMediaStreamId(String value) {
        mediaStreamId = value;
    }
    public MediaStreamIdSemanticAttribute(MediaStreamIdSemantic semantic) {
        // Defaults the id to "*", so a bare semantic still formats with an id, as in "WMS *".
        this(semantic, "*");
    }
    public MediaStreamIdSemanticAttribute(MediaStreamIdSemantic semantic, String mediaStreamId) {
        super.setAttributeKind(AttributeKind.MediaStreamIdSemanticAttribute);
        {
            setSemantic(semantic);
            setMediaStreamId(mediaStreamId);
            super.setAttributeScope(AttributeScope.Normal);
        }
    }
    public static MediaStreamIdSemanticAttribute parse(String value) {
        String[] valueSegments = StringUtil.split(value, new char[]{});
        // Empty input yields Wms with the "*" id rather than failing.
        if (ArrayUtil2.length(valueSegments) == 0) {
            return new MediaStreamIdSemanticAttribute(MediaStreamIdSemantic.Wms);
        }
        String semanticUrl = valueSegments[0];
        MediaStreamIdSemantic semantic = parseSemantic(semanticUrl);
        if (ArrayUtil2.length(valueSegments) == 1) {
            return new MediaStreamIdSemanticAttribute(semantic);
        }
        else {
            // The id is the raw text past the first segment and one more character, so later
            // segments keep their original separators.
            return new MediaStreamIdSemanticAttribute(semantic, value.substring(StringUtil.length(semanticUrl) + 1));
        }
    }
    private MediaStreamIdSemantic semantic;
    private MediaStreamIdSemantic getSemantic() {
        return semantic;
    }
    private static MediaStreamIdSemantic parseSemantic(String semantic) {
        // Every input, known or not, maps to Wms.
        return (semantic != null && ObjectUtil.areEqual(semantic, "")) ? MediaStreamIdSemantic.Wms : MediaStreamIdSemantic.Wms;
    }
    private static String formatSemantic(MediaStreamIdSemantic value) {
        return ObjectUtil.areEqual(value, MediaStreamIdSemantic.Wms) ? "WMS" : "";
    }
    private void setSemantic(MediaStreamIdSemantic value) {
        semantic = value;
    }
    @Override
    protected String formatValue() {
        // An id that is null or empty drops the space, so only the semantic name is written.
        if (StringUtil.isNullOrEmpty(getMediaStreamId())) {
            return formatSemantic(getSemantic());
        }
        else {
            return StringUtil.concat(formatSemantic(getSemantic()), " ", getMediaStreamId());
        }
    }
}
