package app.ice;

import java.util.ArrayList;

import lanvozo.Ud_2;
import lanvozo.Xd_2;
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
        String[] parts = Xd_2.y(remoteCandidateArr, new char[0]);
        ArrayList candidates = new ArrayList();
        // Each candidate spans three fields: component id, address and port.
        for (int i = 0; i < fm.lanvozo.h_2.e(parts); i += 3) {
            candidates.add(RemoteCandidate.parse(Xd_2.v(" ", Ud_2.b(parts, i, 3))));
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
        String[] candidates = new String[fm.lanvozo.h_2.e(getCandidates())];
        for (int i = 0; i < fm.lanvozo.h_2.e(getCandidates()); i++) {
            candidates[i] = getCandidates()[i].toString();
        }
        return Xd_2.v(" ", candidates);
    }
}
