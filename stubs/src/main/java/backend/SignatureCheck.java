/*
 * Backend stand-in (see Backend): checks the signature that the app's signing.RequestSigner puts
 * on every request: HMAC-SHA256 (shared key) over User-Agent + Date + X-TallaFen-App as lowercase
 * hex, signed with SHA256withRSA by the app's private key; checked here with its public half
 * (backend/signing_key.pub.pem).
 */
package backend;

import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class SignatureCheck {

    /** How far the Date header may be from this machine's clock. */
    private static final long MAX_SKEW_MILLIS = 10 * 60_000L;

    private final SecretKeySpec hmacKey;
    private final PublicKey publicKey;

    SignatureCheck(String hmacKey) {
        this.hmacKey = new SecretKeySpec(hmacKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
        this.publicKey = loadPublicKey();
    }

    boolean accepts(Headers headers) {
        String userAgent = headers.getFirst("User-Agent");
        String date = headers.getFirst("Date");
        String app = headers.getFirst("X-TallaFen-App");
        String signature = headers.getFirst("X-TallaFen-Signature");
        if (userAgent == null || date == null || app == null || signature == null) return false;
        long millis;
        try {
            millis = Long.parseLong(date);
        } catch (NumberFormatException e) {
            return false;
        }
        if (Math.abs(System.currentTimeMillis() - millis) > MAX_SKEW_MILLIS) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(hmacKey);
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((userAgent + date + app).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            verifier.update(hex.toString().getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static PublicKey loadPublicKey() {
        try (InputStream in = SignatureCheck.class.getResourceAsStream("/backend/signing_key.pub.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "")
                    .replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Can't read the stand-in's public key", e);
        }
    }
}
