/*
 * Holds a local DTLS role, a negotiated role and a certificate array, and resolves the negotiated
 * role against the role a remote peer announces. With the two-argument constructor, the negotiated
 * role starts out equal to the local role.
 */
package fm.lanvozo;

public class RoleNegotiator {
    private Certificate[] certificates;
    private DtlsRole role;
    private DtlsRole negotiatedRole;

    public RoleNegotiator(DtlsRole role, Certificate[] certificates) {
        this(role, certificates, role);
    }

    public Certificate getCertificate() {
        return ArrayUtility.getFirst(getCertificates());
    }

    public Certificate[] getCertificates() {
        return certificates;
    }

    public DtlsRole getRole() {
        return role;
    }

    public DtlsRole getNegotiatedRole() {
        return negotiatedRole;
    }

    /**
     * Returns the remote role, with Auto replaced by the opposite of a settled negotiated role.
     * While the negotiated role is still Auto, it is settled here. It becomes the opposite of an
     * explicit remote role. If the remote is also Auto, it becomes Server when the local role is
     * Server and Client otherwise. In these cases the remote role is returned unchanged, Auto
     * included. Example: a negotiated Client with a remote Auto gives Server.
     */
    DtlsRole resolveRole(DtlsRole remoteRole) {
        if (ObjectUtility.areEqual(getNegotiatedRole(), DtlsRole.Auto)) {
            if (ObjectUtility.areEqual(remoteRole, DtlsRole.Client)) {
                setNegotiatedRole(DtlsRole.Server);
                return remoteRole;
            } else if (ObjectUtility.areEqual(remoteRole, DtlsRole.Server)) {
                setNegotiatedRole(DtlsRole.Client);
                return remoteRole;
            } else if (ObjectUtility.areEqual(getRole(), DtlsRole.Server)) {
                setNegotiatedRole(DtlsRole.Server);
                return remoteRole;
            } else {
                setNegotiatedRole(DtlsRole.Client);
                return remoteRole;
            }
        } else if (ObjectUtility.areEqual(getNegotiatedRole(), DtlsRole.Client)) {
            return ObjectUtility.areEqual(remoteRole, DtlsRole.Auto) ? DtlsRole.Server : remoteRole;
        } else if (ObjectUtility.areEqual(getNegotiatedRole(), DtlsRole.Server) && ObjectUtility.areEqual(remoteRole, DtlsRole.Auto)) {
            return DtlsRole.Client;
        } else {
            return remoteRole;
        }
    }

    /**
     * The negotiated role comes first among the parameters and the local role comes last.
     */
    public RoleNegotiator(DtlsRole negotiatedRole, Certificate[] certificates, DtlsRole role) {
        setNegotiatedRole(negotiatedRole);
        setRole(role);
        setCertificates(certificates);
    }

    public void setCertificates(Certificate[] value) {
        this.certificates = value;
    }

    public void setRole(DtlsRole value) {
        this.role = value;
    }

    public void setNegotiatedRole(DtlsRole value) {
        this.negotiatedRole = value;
    }
}
