/*
 * Encrypts or decrypts buffers in place with AES in counter mode, using a single-block ECB cipher
 * to turn each 16-byte counter into keystream. Each call to encrypt advances the caller's counter
 * array, so later calls continue from where the last one stopped.
 */
package lanvozo;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCtrEncryptor {

    private Cipher cipher;

    public AesCtrEncryptor(DataBuffer key) {
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getData(), key.getIndex(), key.getLength(), "AES"));
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds one to the last two counter bytes as a big-endian 16-bit value. For example, 0x00FF
     * becomes 0x0100 and 0xFFFF becomes 0x0000, while bytes 0 to 13 are left unchanged.
     */
    private static void incrementCounter(byte[] iv) {
        int leastSigWord = ByteUtil.toInt(iv[15]);
        if (leastSigWord == 0xFF) {
            iv[15] = 0x00;
            int middleSigWord = ByteUtil.toInt(iv[14]);
            if (middleSigWord == 0xFF) {
                iv[14] = 0x00;
            }
            else {
                iv[14] = (byte)(middleSigWord + 1);
            }
        }
        else {
            iv[15] = (byte)(leastSigWord + 1);
        }
    }

    public void close() {

    }

    public boolean encrypt(DataBuffer data, int length, byte[] counter) {
        int i = 0;
        while (i < length) {
            try {
                byte[] keystream = cipher.update(counter, 0, 16);
                // The last block may be partial: with a length of 20, the second pass XORs only 4
                // of the 16 keystream bytes.
                for (int j = 0; j < 16 && i + j < length; j++) {
                    data.getData()[data.getIndex() + i + j] ^= keystream[j];
                }

                incrementCounter(counter);
                i += 16;
            }
            catch (Exception e) {
                // Bytes XORed in earlier passes stay changed when this returns false.
                return false;
            }
        }
        return true;
    }
}
