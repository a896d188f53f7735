/*
 * Produces SRTP counter-mode keystream from a 16-byte master key and a 14-byte master salt.
 * transformPayload builds a 16-byte counter block from the salt, the rollover counter and the
 * sequence number. It passes that block to the block cipher along with a buffer rounded up to
 * whole 16-byte blocks and XORs the payload into the result, so the same call serves both
 * directions. computeKeyStream derives label-specific keystream with a temporary cipher. dispose
 * releases the shared cipher, after which transformPayload can no longer be used.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

import lanvozo.ByteUtil;

import lanvozo.DataBuffer;

import lanvozo.DataBufferAllocator;

import lanvozo.LogFactory;

public class SrtpKeystream 
{
    /**
     * Allocator for fresh keystream buffers, used when useBufferFactory is true.
     */
    private static DataBufferAllocator logger = LogFactory.getLogger(SrtpKeystream.class);

 
    ///#region Fields

    private byte[] keystreamCache;

    private BlockCipher cipher;

    private byte[] baseIv;

    private DataBuffer key;
    private DataBuffer salt;
    /**
     * counterBlock and keystreamCache are reused by every call to transformPayload, so concurrent
     * calls on one instance would overwrite each other's counter block.
     */
    private byte[] counterBlock;
    private byte[] rolloverBuffer;
    private DataBuffer zeroBlock;

    ///#endregion

    ///#region Constructors

    public SrtpKeystream(DataBuffer key, DataBuffer salt, int maxPacketLength)
    {
        // Key and salt lengths are fixed at 16 bytes for the key and 14 for the salt; any other
        // length is rejected before a cipher is created.
        if (key.getLength() != 16)
        {
            throw new RuntimeException(new Exception("Invalid key length."));
        }

        if (salt.getLength() != 14)
        {
            throw new RuntimeException(new Exception("Invalid salt length."));
        }

        this.key = key;
        this.salt = salt;

        this.cipher = new BlockCipher(key);
        this.baseIv = new byte[16];
        this.counterBlock = new byte[4];
        this.rolloverBuffer = new byte[6];
        // Allocated once. When useBufferFactory is false, transformPayload writes into it, so the
        // slice it returns shares this memory and is overwritten by the next such call.
        this.zeroBlock = DataBuffer.allocate(maxPacketLength);

        // initialize the initialization vector with the SRTP master salt and pad it with zeroes
        for (int x = 0; x < ArrayUtil2.length(this.baseIv); x++) {
            this.baseIv[x] = 0;
        }

        for (int i = 0; i < this.salt.getLength(); i++)
        {
            // baseIv ends up as the 14 salt bytes followed by two zero bytes at indexes 14 and 15.
            this.baseIv[i] = (byte)this.salt.readUInt8(i);
        }
    }

    ///#endregion

    ///#region Methods
    public void dispose()
    {
        if (this.cipher != null)
        {
            this.cipher.dispose();
            this.cipher = null;
        }
    }

    public DataBuffer transform(DataBuffer payload, long rolloverCounter, long sequenceNumber, boolean useBufferFactory)
    {
        return transformPayload(payload, rolloverCounter, sequenceNumber, useBufferFactory);
    }

    public DataBuffer transformPayload(DataBuffer payload, long rolloverCounter, long sequenceNumber, boolean useBufferFactory)
    {
        // calculate a new key stream if necessary
        if (this.keystreamCache == null)
        {
            // Bytes 0 to 3 never change between calls, so they are copied from baseIv only on
            // first use; bytes 4 to 15 are rewritten on every call.
            this.keystreamCache = new byte[16];

            // initialize the first four bytes with the current IV
            for (int i = 0; i < 4; i++)
            {
                this.keystreamCache[i] = this.baseIv[i];
            }
        }

        // generate the counter block
        BitCodec.writeInt32(rolloverCounter, false, this.counterBlock, 0);

        // 32-bit secret salt
        for (int i = 0, j = 4; i < ArrayUtil2.length(this.counterBlock); i++, j++)
        {
            this.keystreamCache[j] = (byte)(this.baseIv[j] ^ this.counterBlock[i]);
        }

        // sequence number, xored with 48-bit secret salt
        this.keystreamCache[8] = (byte)(this.baseIv[8] ^ (byte)ByteUtil.shiftRightLong(sequenceNumber & 0xFF0000000000L, 40));
        this.keystreamCache[9] = (byte)(this.baseIv[9] ^ (byte)ByteUtil.shiftRightLong(sequenceNumber & 0xFF00000000L, 32));
        this.keystreamCache[10] = (byte)(this.baseIv[10] ^ (byte)ByteUtil.shiftRightLong(sequenceNumber & 0xFF000000L, 24));
        this.keystreamCache[11] = (byte)(this.baseIv[11] ^ (byte)ByteUtil.shiftRightLong(sequenceNumber & 0xFF0000L, 16));
        this.keystreamCache[12] = (byte)(this.baseIv[12] ^ (byte)ByteUtil.shiftRightLong(sequenceNumber & 0xFF00L, 8));
        this.keystreamCache[13] = (byte)(this.baseIv[13] ^ (byte)ByteUtil.shiftRightLong(sequenceNumber & 0xFFL, 0));

        // only the first 14 bytes are used in the counter block

        this.keystreamCache[14] = this.baseIv[14];
        this.keystreamCache[15] = this.baseIv[15];

        // now compute the block size
        int blockCount = payload.getLength() / 16;
        // Rounds the payload length up to a multiple of 16: 20 becomes 32, 32 stays 32 and 0 stays
        // 0.
        blockCount = blockCount * 16;
        if (blockCount < payload.getLength())
        {
            blockCount += 16;
        }

        // create buffer
        DataBuffer keystream;
        if (useBufferFactory)
        {
            keystream = logger.allocate(blockCount);
        }
        else
        {
            keystream = this.zeroBlock;
        }

        // transform
        if (this.cipher.transform(keystream, blockCount, this.keystreamCache))
        {
            // slice to size
            DataBuffer trimmedKeystream = keystream.subBuffer(0, payload.getLength());

            // xor with payload
            byte[] key = trimmedKeystream.getData();
            int keyOffset = trimmedKeystream.getIndex();
            byte[] data = payload.getData();
            int dataOffset = payload.getIndex();
            for (int i = 0; i < trimmedKeystream.getLength(); i++)
            {
                // The XOR runs in place over the keystream slice and leaves the payload untouched;
                // the result is returned in the keystream buffer.
                key[keyOffset++] ^= data[dataOffset++];
            }

            // output
            return trimmedKeystream;
        }

        // When cipher.transform reports failure, the caller gets an empty buffer rather than an
        // exception.
        return DataBuffer.empty();
    }

    public DataBuffer computeKeyStream(byte label, int length)
    {
        byte[] labelIv = new byte[16];
        for (int i = 0; i < ArrayUtil2.length(labelIv); i++) {
            labelIv[i] = 0;
        }
        // Only byte 7 carries the label, so the derived block is baseIv with salt byte 7 XORed
        // with the label.
        labelIv[7] = label;

        // master salt, xored with label
        byte[] keyId = new byte[16];
        for (int i = 0; i < ArrayUtil2.length(keyId); i++)
        {
            keyId[i] = (byte)(this.baseIv[i] ^ labelIv[i]);
        }

        // now compute the block size
        int blockCount = length / 16;
        blockCount = blockCount * 16;
        if (blockCount < length)
        {
            blockCount += 16;
        }

        // create buffer
        DataBuffer buffer = DataBuffer.allocate(blockCount);

        // temporary cipher
        BlockCipher tempCipher;

        // try creating cipher
        try
        {
            // A separate cipher keyed with the master key is used, so this method works even after
            // dispose; a failure to create it yields an empty buffer.
            tempCipher = new BlockCipher(this.key);
        }
        catch (Exception e)
        {
            return DataBuffer.empty();
        }

        // transform
        try
        {
            if (tempCipher.transform(buffer, blockCount, keyId))
            {
                // slice to size
                DataBuffer slicedBuffer = buffer.subBuffer(0, length);

                // output
                return slicedBuffer;
            }

            return DataBuffer.empty();
        }
        finally
        {
            // always dispose temporary cipher
            tempCipher.dispose();
        }
    }
    ///#endregion
}
