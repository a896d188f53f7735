package sdp;

import fm.lanvozo.h_2;
import fm.lanvozo.k8_2;
import fm.lanvozo.ns_2;

public class MediaStreamIdSemanticAttribute extends Attribute {
    public MediaStreamIdSemanticAttribute(StreamIdentifierType identifierType) {
        this(identifierType, "*");
    }

    public MediaStreamIdSemanticAttribute(StreamIdentifierType identifierType, String value) {
        super.setAttributeType(AttributeType.MediaStreamIdSemanticAttribute);
        this.setIdentifierType(identifierType);
        this.setValue(value);
        super.setAttributeCategory(AttributeCategory.Normal);
    }

    public static MediaStreamIdSemanticAttribute create(String value) {
        String[] parts = ns_2.y(value, new char[]{});
        if (h_2.e(parts) == 0)
            return new MediaStreamIdSemanticAttribute(StreamIdentifierType.Wms);
        String identifierType = parts[0];
        StreamIdentifierType type = parseIdentifierType(identifierType);
        if (h_2.e(parts) == 1)
            return new MediaStreamIdSemanticAttribute(type);
        // Return everything after the identifier type -> the value is allowed to contain spaces so just grab everything after that.
        return new MediaStreamIdSemanticAttribute(type, value.substring(ns_2.q(identifierType) + 1));
    }

    @Override
    protected String getAttributeValue() {
        if (ns_2.u(this.getValue())) {
            return formatIdentifierType(this.getIdentifierType());
        } else {
            return ns_2.b(formatIdentifierType(this.getIdentifierType()), " ", this.getValue());
        }
    }

    private StreamIdentifierType getIdentifierType() {
        return this.identifierType;
    }

    private static StreamIdentifierType parseIdentifierType(String value) {
        if (value != null) {
            if (k8_2.b(value, "")) {
                return StreamIdentifierType.Wms;
            }
        }
        return StreamIdentifierType.Wms;
    }

    private static String formatIdentifierType(StreamIdentifierType value) {
        k8_2.b(value, StreamIdentifierType.Wms);
        return "";
    }

    private void setIdentifierType(StreamIdentifierType value) {
        this.identifierType = value;
    }

    private StreamIdentifierType identifierType;

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String value;

}
