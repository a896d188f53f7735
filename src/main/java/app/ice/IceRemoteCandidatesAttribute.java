/*
 * Transport-scoped SDP attribute listing remote candidates, each written as component id, address
 * and port. parse splits the value into fields and rebuilds every candidate from three consecutive
 * fields through RemoteCandidate.parse, and formatValue joins each candidate's text with single
 * spaces.
 */
package app.ice;

import lanvozo.ArrayUtil2;

import lanvozo.StringUtil;

import java.util.ArrayList;

import media.sdp.AttributeKind;
import media.sdp.AttributeScope;
import media.sdp.SdpAttribute;

public class IceRemoteCandidatesAttribute extends SdpAttribute {
    private RemoteCandidate[] candidates;

    public RemoteCandidate[] getCandidates() {
        return this.candidates;
    }

    private IceRemoteCandidatesAttribute() {
        setAttributeKind(AttributeKind.IceRemoteCandidatesAttribute);
        setAttributeScope(AttributeScope.Transport);
    }

    public static IceRemoteCandidatesAttribute parse(String remoteCandidateArr) {
        String[] parts = StringUtil.split(remoteCandidateArr, new char[0]);
        ArrayList candidates = new ArrayList();
        // Each candidate spans three fields: component id, address and port.
        for (int i = 0; i < ArrayUtil2.length(parts); i += 3) {
            // With six fields the loop copies indexes 0 to 2 and 3 to 5 and builds two candidates;
            // if the count is not a multiple of three, Arrays.copyOfRange pads the last group with
            // nulls, String.join writes them as "null", and RemoteCandidate.parse then fails on
            // the padded port.
            candidates.add(RemoteCandidate.parse(String.join(" ", java.util.Arrays.copyOfRange(parts, i, i + 3))));
        }
        IceRemoteCandidatesAttribute attribute = new IceRemoteCandidatesAttribute();
        attribute.setCandidates((RemoteCandidate[]) candidates.toArray(new RemoteCandidate[0]));
        return attribute;
    }

    private void setCandidates(RemoteCandidate[] value) {
        this.candidates = value;
    }

    @Override
    protected String formatValue() {
        // The output array is sized from the candidate count, so an attribute with no candidates
        // formats as an empty string.
        String[] candidates = new String[ArrayUtil2.length(getCandidates())];
        for (int i = 0; i < ArrayUtil2.length(getCandidates()); i++) {
            candidates[i] = getCandidates()[i].toString();
        }
        return String.join(" ", candidates);
    }
}
