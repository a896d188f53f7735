package lanvozo;

/**
 * A username and password pair. DtlsCertificate hands out a certificate's fingerprint in one (the
 * hash algorithm as username, the fingerprint as password), and the DTLS client transport checks
 * the server's certificate against such a pair.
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
