/*
 * Holds four parse settings that the constructor sets together: a label string, validate and
 * onlyFirst flags, and a map from StringValue keys to Attribute objects. Each setting can be read
 * and replaced afterwards through its getter and setter.
 */
package sdp;

import java.util.HashMap;


class ParseOptions {
    public ParseOptions(String label, boolean validate, boolean onlyFirst, HashMap<StringValue, Attribute> attributeMap) {
        this.setLabel(label);
        this.setValidate(validate);
        this.setOnlyFirst(onlyFirst);
        // The map is stored by reference, not copied, so later changes made through the caller's
        // map are visible here.
        this.setAttributeMap(attributeMap);
    }

    private HashMap<StringValue, Attribute> attributeMap;

    public HashMap<StringValue, Attribute> getAttributeMap() {
        return this.attributeMap;
    }

    private boolean onlyFirst;

    public boolean isOnlyFirst() {
        return this.onlyFirst;
    }

    private String label;

    public String getLabel() {
        return this.label;
    }

    private boolean validate;

    public boolean isValidate() {
        return this.validate;
    }

    public void setAttributeMap(HashMap<StringValue, Attribute> value) {
        this.attributeMap = value;
    }

    public void setOnlyFirst(boolean value) {
        this.onlyFirst = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setValidate(boolean value) {
        this.validate = value;
    }
}
