package media.sdp;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;


/**
 * Defines the group ("a=group") SDP attribute: a semantic followed by a list of identifiers.
 */
public class GroupAttribute extends SdpAttribute {
    private String[] identifiers;

    /**
     * Retrieve the identifiers.
     * @return The identifiers of the group.
     */
    public String[] getIdentifiers() {
        return identifiers;
    }

    private void setIdentifiers(String[] value) {
        identifiers = value;
    }

    private GroupSemantic semantic;

    /**
     * Retrieve the semantic.
     * @return The semantic of the group.
     */
    public GroupSemantic getSemantic() {
        return semantic;
    }

    private void setSemantic(GroupSemantic value) {
        semantic = value;
    }

    /**
     * Initialize a new GroupAttribute instance.
     * @param semantic The group semantic.
     * @param identifiers The group identifiers.
     */
    public GroupAttribute(GroupSemantic semantic, String[] identifiers) {
        setSemantic(semantic);
        setIdentifiers(identifiers);
        super.setAttributeKind(AttributeKind.GroupAttribute);
        super.setAttributeScope(AttributeScope.Normal);
    }

    /**
     * Parse the value of a group ("a=group") SDP attribute to the GroupAttribute.
     * @param value The string value.
     * @return The parsed attribute.
     */
    public static GroupAttribute parse(String value) {
        String[] parts = StringUtil.split(value, new char[]{});
        String semanticArticle = parts[0];
        GroupSemantic schemantic = GroupSemantic.LipSynchronization;
        String[] identifier = new String[ArrayUtil2.length(parts) - 1];
        if (ObjectUtil.areEqual(semanticArticle, "BUNDLE")) {
            schemantic = GroupSemantic.Bundling;
        }
        else if (ObjectUtil.areEqual(semanticArticle, "")) {
            schemantic = GroupSemantic.FlowIdentification;
        }
        else if (ObjectUtil.areEqual(semanticArticle, "")) {
            schemantic = GroupSemantic.LipSynchronization;
        }
        else {
            schemantic = GroupSemantic.Unknown;
        }
        for (int i = 1; i < ArrayUtil2.length(parts); i++) {
            identifier[i - 1] = parts[i];
        }
        return new GroupAttribute(schemantic, identifier);
    }

    @Override
    protected String formatValue() {
        String retrunValue = "";
        if (ObjectUtil.areEqual(getSemantic(), GroupSemantic.Bundling)) {
            retrunValue = "BUNDLE";
        }
        else if (ObjectUtil.areEqual(getSemantic(), GroupSemantic.FlowIdentification)) {
            retrunValue = "";
        }
        else if (ObjectUtil.areEqual(getSemantic(), GroupSemantic.LipSynchronization)) {
            retrunValue = "";
        }
        else {
            retrunValue = "";
        }
        for (String identifier : getIdentifiers()) {
            retrunValue = StringUtil.concat(retrunValue, " ", identifier);
        }
        return retrunValue;
    }
}
