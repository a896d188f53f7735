/*
 * Computes an HMAC over a BitBuffer's byte range with the JCA Mac class. The algorithm comes from
 * the MacType given at construction, and the Mac is keyed once from the key buffer's bytes, offset
 * and length.
 */
package fm.lanvozo;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner extends Signer
{
    private Mac mac;

    public HmacSigner(MacType hash, BitBuffer key)
    {
        super(hash);

        try
        {
            String algorithm = null;

            switch (hash)
            {
                case HmacMd5:
                    algorithm = "HmacMD5";
                    break;
                case HmacSha1:
                    algorithm = "HmacSHA1";
                    break;
                case HmacSha256:
                    algorithm = "HmacSHA256";
                    break;
                default:
                    // Any other MacType fails here. The catch wraps this, like an unavailable
                    // algorithm or a rejected key, in a RuntimeException.
                    throw new Exception("Unrecognized MAC type.");
            }

            mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(), key.getOffset(), key.getLength(), algorithm));
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    @Override
    protected void reset()
    {
    }

    @Override
    protected BitBuffer sign(BitBuffer buffer)
    {
        mac.update(buffer.getBytes(), buffer.getOffset(), buffer.getLength());
        // doFinal also resets the Mac while keeping its key, so each call signs only the buffer
        // passed in.
        return BitBuffer.wrap(mac.doFinal());
    }
}
