/*
 * Builds audio encoding levels: a single default encoding when the ladder is disabled, and
 * otherwise bitrates that halve at each step from the configured bitrate.
 */
package lanvozo;

import fm.lanvozo.opus.Format;

import java.util.ArrayList;
import java.util.List;

class  BitrateLadder  extends EncodingLadder {


  public  BitrateLadder  (int rungCount, int scaleFactor)
{
	super(rungCount, scaleFactor);
}

 AudioEncoding [] getLevels() {
    List<AudioEncoding> levels = new ArrayList<AudioEncoding>();
    if (super.isDisabled()) {
        levels.add(new AudioEncoding());
    }
    else {
        Format format = new Format();
        // The configured bitrate is first clamped into the range between the format's minimum and
        // maximum.
        int maximumBitrateRatio = MathUtil.min(MathUtil.max(format.getMinBitrate(), super.getBitrate()), format.getMaxBitrate());

        for (int i = 0; i < super.getLevelCount(); i++) {
            // Rung i uses a factor of 1/2^i, so a clamped value of 800 gives 800, 400, 200 and 100
            // for four rungs.
            double multiplier = 1 / MathUtil.pow((double)2, i);
            AudioEncoding level = new AudioEncoding();
            level.setLevel((int)MathUtil.round((maximumBitrateRatio * multiplier)));
            // Levels below the minimum bitrate are skipped.
            if (level.getLevel() >= format.getMinBitrate()) {
                levels.add(level);
            }
        }
    }
    return levels.toArray(new AudioEncoding[0]);
}


}
