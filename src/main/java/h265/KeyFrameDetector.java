package h265;

import lanvozo.DataBuffer;
import lanvozo.IntHolder;

/**
 * Tests an annex-B H.265 frame for a key frame: an IDR slice, or the parameter sets sent ahead of one.
 */
public class KeyFrameDetector {
    public static boolean isKeyFrame(DataBuffer frame) {
        int from = H265Nalu.findStartCode(frame, 0);
        IntHolder startCodeLength = new IntHolder(0);
        while (from >= 0 && from < frame.getLength()) {
            H265Nalu nalu = H265Nalu.parseNalu(frame, from, startCodeLength);
            if (nalu == null) {
                return false;
            }
            int type = nalu.getType();
            if (type == 19 || type == 20 || (type >= 32 && type <= 34)) {
                return true;
            }
            from += nalu.getPayload().getLength() + startCodeLength.getValue();
        }
        return false;
    }
}
