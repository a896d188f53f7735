package fm.lanvozo;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lanvozo.DataBuffer;

/**
 * AES under one key, run in counter mode (RFC 3711 4.1.1) to make SRTP keystreams.
 */
class BlockCipher
{
    private Cipher cipher;

    public BlockCipher(DataBuffer key)
    {
        try
        {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getData(), key.getIndex(), key.getLength(), "AES"));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills the first length bytes of output (a multiple of 16) with the encryptions of iv, iv + 1,
     * ..., the counter being iv's last two bytes. Returns false when the cipher fails.
     */
    public boolean transform(DataBuffer output, int length, byte[] iv)
    {
        byte[] block = iv.clone();
        try
        {
            for (int offset = 0; offset < length; offset += 16)
            {
                cipher.doFinal(block, 0, 16, output.getData(), output.getIndex() + offset);
                int counter = (((block[14] & 0xFF) << 8) | (block[15] & 0xFF)) + 1;
                block[14] = (byte)(counter >> 8);
                block[15] = (byte)counter;
            }
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public void dispose()
    {
        cipher = null;
    }
}
