package sdp;

import fm.lanvozo.h_2;
import fm.lanvozo.k8_2;
import fm.lanvozo.ns_2;

public class GroupAttribute extends Attribute {
    private String[] mids;
    private GroupSemantic semantics;

    public GroupAttribute(GroupSemantic semantics, String[] mids) {
        this.setSemantics(semantics);
        this.setMids(mids);
        super.setType(AttributeType.GroupAttribute);
        super.setCategory(AttributeCategory.Normal);
    }

    private void setMids(String[] value) {
        this.mids = value;
    }

    private void setSemantics(GroupSemantic value) {
        this.semantics = value;
    }

    @Override
    protected String doGetFormattedValue() {
        String text;
        // Unknown maps to an empty token, so the output then starts with the separator before the
        // first mid.
        if (k8_2.b(this.getSemantics(), GroupSemantic.Bundling)) { text = "BUNDLE"; }
        else if (k8_2.b(this.getSemantics(), GroupSemantic.FlowIdentification)) { text = "FID"; }
        else if (k8_2.b(this.getSemantics(), GroupSemantic.LipSynchronization)) { text = "LS"; }
        else { text = ""; }

        // Mids follow the token in array order, each after a single space, the same separator
        // parse splits on.
        for (String mid : this.getMids()) { text = ns_2.b(text, " ", mid); }

        return text;
    }

    public String[] getMids() {
        return this.mids;
    }

    public GroupSemantic getSemantics() {
        return this.semantics;
    }

    public static GroupAttribute parse(String value) {
        String[] values = ns_2.y(value, new char[]{' '});

        String type = values[0];

        // Every branch below overwrites this.
        GroupSemantic semantics = GroupSemantic.LipSynchronization;
        // The first token is always taken as the semantic, and each later token becomes one mid.
        String[] mids = new String[h_2.e(values) - 1];

        if (k8_2.b(type, "BUNDLE")) {
            semantics = GroupSemantic.Bundling;
        }
        else if (k8_2.b(type, "FID")) {
            semantics = GroupSemantic.FlowIdentification;
        }
        else if (k8_2.b(type, "LS")) {
            semantics = GroupSemantic.LipSynchronization;
        }
        else {
            // The unrecognised token is dropped, so formatting will not restore it.
            semantics = GroupSemantic.Unknown;
        }

        for (int i = 1; i < h_2.e(values); i++) {
            mids[i - 1] = values[i];
        }

        return new GroupAttribute(semantics, mids);
    }
}
