package lanvozo;

/**
 * A pair of strings that identifies a DTLS peer: the certificate's fingerprint algorithm
 * (username) and its fingerprint (password), as DtlsCertificate computes them.
 */
public class IceCredentials {
    private String username;
    private String password;

    public IceCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
