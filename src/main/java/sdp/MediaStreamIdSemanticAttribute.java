/*
 * Models an SDP attribute made of a stream identifier type and an optional free-text value. create
 * reads the first token as the type and keeps the text after it verbatim. getAttributeValue writes
 * the type name, followed by a space and the value when one is set.
 */
package sdp;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;


public class MediaStreamIdSemanticAttribute extends Attribute {
    public MediaStreamIdSemanticAttribute(StreamIdentifierType identifierType) {
        // Without an explicit value, the value defaults to "*".
        this(identifierType, "*");
    }

    public MediaStreamIdSemanticAttribute(StreamIdentifierType identifierType, String value) {
        super.setAttributeType(AttributeType.MediaStreamIdSemanticAttribute);
        this.setIdentifierType(identifierType);
        this.setValue(value);
        super.setAttributeCategory(AttributeCategory.Normal);
    }

    public static MediaStreamIdSemanticAttribute create(String value) {
        String[] parts = StringUtil.split(value, new char[]{});
        // Empty input yields a Wms attribute with the value "*".
        if (ArrayUtil2.length(parts) == 0)
            return new MediaStreamIdSemanticAttribute(StreamIdentifierType.Wms);
        String identifierType = parts[0];
        StreamIdentifierType type = parseIdentifierType(identifierType);
        // A lone token also falls back to the "*" value.
        if (ArrayUtil2.length(parts) == 1)
            return new MediaStreamIdSemanticAttribute(type);
        // Return everything after the identifier type -> the value is allowed to contain spaces so just grab everything after that.
        return new MediaStreamIdSemanticAttribute(type, value.substring(StringUtil.length(identifierType) + 1));
    }

    @Override
    protected String getAttributeValue() {
        // A null or empty value drops the trailing space, so the output is just "WMS".
        if (StringUtil.isNullOrEmpty(this.getValue())) {
            return formatIdentifierType(this.getIdentifierType());
        } else {
            return StringUtil.concat(formatIdentifierType(this.getIdentifierType()), " ", this.getValue());
        }
    }

    private StreamIdentifierType getIdentifierType() {
        return this.identifierType;
    }

    /**
     * Both paths return Wms, so any token, known or not, maps to Wms, the only
     * StreamIdentifierType constant.
     */
    private static StreamIdentifierType parseIdentifierType(String value) {
        if (value != null) {
            if (ObjectUtil.areEqual(value, "")) {
                return StreamIdentifierType.Wms;
            }
        }
        return StreamIdentifierType.Wms;
    }

    private static String formatIdentifierType(StreamIdentifierType value) {
        // Any other type would be written as an empty string.
        return ObjectUtil.areEqual(value, StreamIdentifierType.Wms) ? "WMS" : "";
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
