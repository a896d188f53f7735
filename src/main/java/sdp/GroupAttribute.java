/*
 * Models an SDP group attribute, a semantics token followed by media ids. parse splits the value
 * on spaces, maps the first token to a GroupSemantic and keeps the rest as mids; getAttributeValue
 * rebuilds the text from those two fields.
 */
package sdp;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;


public class GroupAttribute extends Attribute {
    private String[] mids;
    private GroupSemantic semantics;

    public GroupAttribute(GroupSemantic semantics, String[] mids) {
        this.setSemantics(semantics);
        this.setMids(mids);
        super.setAttributeType(AttributeType.GroupAttribute);
        super.setAttributeCategory(AttributeCategory.Normal);
    }

    private void setMids(String[] value) {
        this.mids = value;
    }

    private void setSemantics(GroupSemantic value) {
        this.semantics = value;
    }

    @Override
    protected String getAttributeValue() {
        String text;
        // Maps the semantics back to its token; Unknown has none, so text starts empty and the
        // output begins with a space, e.g. Unknown with {"a"} gives " a".
        if (ObjectUtil.areEqual(this.getSemantics(), GroupSemantic.Bundling)) { text = "BUNDLE"; }
        else if (ObjectUtil.areEqual(this.getSemantics(), GroupSemantic.FlowIdentification)) { text = "FID"; }
        else if (ObjectUtil.areEqual(this.getSemantics(), GroupSemantic.LipSynchronization)) { text = "LS"; }
        else { text = ""; }

        // Each mid is prefixed by one space: Bundling with {"0","1"} yields "BUNDLE 0 1".
        for (String mid : this.getMids()) { text = StringUtil.concat(text, " ", mid); }

        return text;
    }

    public String[] getMids() {
        return this.mids;
    }

    public GroupSemantic getSemantics() {
        return this.semantics;
    }

    public static GroupAttribute parse(String value) {
        String[] values = StringUtil.split(value, new char[]{' '});

        String type = values[0];

        GroupSemantic semantics = GroupSemantic.LipSynchronization;
        // One slot for each token after the type, so "LS a v" gives two mids.
        String[] mids = new String[ArrayUtil2.length(values) - 1];

        if (ObjectUtil.areEqual(type, "BUNDLE")) {
            semantics = GroupSemantic.Bundling;
        }
        else if (ObjectUtil.areEqual(type, "FID")) {
            semantics = GroupSemantic.FlowIdentification;
        }
        else if (ObjectUtil.areEqual(type, "LS")) {
            semantics = GroupSemantic.LipSynchronization;
        }
        else {
            // The unrecognized token itself is not kept, so getAttributeValue does not write it
            // back.
            semantics = GroupSemantic.Unknown;
        }

        for (int i = 1; i < ArrayUtil2.length(values); i++) {
            mids[i - 1] = values[i];
        }

        return new GroupAttribute(semantics, mids);
    }
}
