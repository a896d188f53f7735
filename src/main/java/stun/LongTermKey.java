package stun;

import lanvozo.Utf8Codec;

import lanvozo.StringUtil;

import lanvozo.HashAlgorithm;
import lanvozo.P3_2;

/**
 * Static methods for obtaining long term keys.
 */
public abstract class LongTermKey {

    /**
     * Generates a long term key as the MD5 hash of "username:realm:password".
     *
     * @param username username
     * @param realm    realm
     * @param password password
     * @return the computed long term key.
     */
    public static byte[] longTermKey(String username, String realm, String password) {
        // The fields are joined as given with colons, e.g. "u", "r", "p" becomes "u:r:p". None is
        // trimmed or escaped.
        final String key = StringUtil.format("{0}:{1}:{2}", username, realm, password);

        // An MD5 digest is always 16 bytes.
        return P3_2.c(HashAlgorithm.Md5, key).i0();
    }

    public static byte[] toUtf8Bytes(String value) {
        return Utf8Codec.create().toUtf8Bytes(value);
    }
}
