package media.sdp;

import lanvozo.M3_2;
import lanvozo.Xd_2;

public class MediaStreamIdSemanticAttribute extends SdpAttribute {
    private String mediaStreamId;
    public String getMediaStreamId() {
        return mediaStreamId;
    }
    public void setMediaStreamId(String value) {
        mediaStreamId = value;
    }
    public MediaStreamIdSemanticAttribute(MediaStreamIdSemantic semantic) {
        this(semantic, "*");
    }
    public MediaStreamIdSemanticAttribute(MediaStreamIdSemantic semantic, String mediaStreamId) {
        super.setKind(AttributeKind.MediaStreamIdSemanticAttribute);
        {
            setSemantic(semantic);
            setMediaStreamId(mediaStreamId);
            super.setScope(AttributeScope.Normal);
        }
    }
    public static MediaStreamIdSemanticAttribute parse(String value) {
        String[] valueSegments = Xd_2.y(value, new char[]{});
        if (fm.lanvozo.h_2.e(valueSegments) == 0) {
            return new MediaStreamIdSemanticAttribute(MediaStreamIdSemantic.Wms);
        }
        String semanticUrl = valueSegments[0];
        MediaStreamIdSemantic semantic = parseSemantic(semanticUrl);
        if (fm.lanvozo.h_2.e(valueSegments) == 1) {
            return new MediaStreamIdSemanticAttribute(semantic);
        }
        else {
            return new MediaStreamIdSemanticAttribute(semantic, value.substring(Xd_2.q(semanticUrl) + 1));
        }
    }
    private MediaStreamIdSemantic semantic;
    private MediaStreamIdSemantic getSemantic() {
        return semantic;
    }
    private static MediaStreamIdSemantic parseSemantic(String semantic) {
        return (semantic != null && M3_2.b(semantic, "")) ? MediaStreamIdSemantic.Wms : MediaStreamIdSemantic.Wms;
    }
    private static String formatSemantic(MediaStreamIdSemantic value) {
        return M3_2.b(value, MediaStreamIdSemantic.Wms) ? "" : "";
    }
    private void setSemantic(MediaStreamIdSemantic value) {
        semantic = value;
    }
    @Override
    protected String formatValue() {
        if (Xd_2.u(getMediaStreamId())) {
            return formatSemantic(getSemantic());
        }
        else {
            return Xd_2.b(formatSemantic(getSemantic()), " ", getMediaStreamId());
        }
    }
}
