/*
 * Static VP8 helpers: wrap-aware differences between picture ids, and a quick key-frame test on
 * raw frame bytes.
 */
package vp8;

import lanvozo.DataBuffer;


public class Vp8Util {
    // Wrap-aware difference of two picture ids (7-bit or 15-bit).
    public static int pictureIdDelta(int newId, int oldId) {
        int diff = newId - oldId;
        // When both ids are at most 127 they wrap at 128: newId 2 and oldId 126 give -124, plus
        // 128 is 4. Otherwise the ids wrap at 32768.
        if (newId <= 127) {
            if (oldId <= 127) {
                return diff < -64 ? diff + 128 : diff >= 64 ? diff - 128 : diff;
            }
        }
        return diff < -16384 ? diff + 32768 : diff >= 16384 ? diff - 32768 : diff;
    }

    public static boolean isVp8KeyFrame(DataBuffer payload) {
        boolean isKeyFrame = false;
        if (payload == null) {
            return false;
        }
        // A key frame needs at least ten bytes, a clear low bit in byte 0, and fixed values in
        // bytes 3 to 5.
        if (payload.getLength() < 10) {
            return false;
        }
        if ((payload.readUInt8(0) & 1) != 0) {
            return false;
        }
        if (payload.readUInt8(3) != 157) {
            return false;
        }
        if (payload.readUInt8(4) != 1) {
            return false;
        }
        if (payload.readUInt8(5) == 42) {
            isKeyFrame = true;
        }
        return isKeyFrame;
    }
}
