/*
 * Models the bundle-only SDP attribute, which has no value: getAttributeValue returns null.
 */
package sdp;

public class BundleOnlyAttribute extends Attribute {
    public BundleOnlyAttribute() {
        super.setAttributeType(AttributeType.BundleOnlyAttribute);
        super.setAttributeCategory(AttributeCategory.Normal);
    }

    /**
     * The value argument is ignored, because the attribute is a bare flag.
     */
    public static BundleOnlyAttribute create(String value) {
        return new BundleOnlyAttribute();
    }

    @Override
    protected String getAttributeValue() {
        return null;
    }
}
