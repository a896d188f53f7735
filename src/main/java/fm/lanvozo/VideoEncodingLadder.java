/*
 * Builds a ladder of video encodings whose bitrates fall by a power of two per step.
 * computeEncodings derives a base bitrate from the base value, frame size, framerate and bits per
 * pixel, clamps it to the encoder's bitrate limits, and passes it to createEncodings.
 * createEncodings then scales the base for each step and fills the remaining settings through
 * LadderHelper. In passthrough mode a single default encoding is returned instead.
 */
package fm.lanvozo;

import lanvozo.MathUtil;

import java.util.ArrayList;
import fm.lanvozo.VideoEncoderSettings.BitrateLimits;

class VideoEncodingLadder extends EncodingBase {
    private double bitsPerPixel;
    private QualityMode qualityMode;

    public VideoEncodingLadder(int count, int baseValue, double bitsPerPixel) {
        super(count, baseValue);
        this.setBitsPerPixel(bitsPerPixel);
        this.setQualityMode(QualityMode.Automatic);
    }

    static VideoEncoding[] createEncodings(int count, QualityMode qualityMode, EncodingContext context, int baseBitrate, double framerate) {
        ArrayList<VideoEncoding> encodings = new ArrayList<VideoEncoding>();
        BitrateLimits videoBitrateLimits = new BitrateLimits();

        // The quality mode is resolved once against the context, so every step uses the same
        // concrete mode.
        QualityMode actualQualityMode = LadderHelper.resolveQualityMode(qualityMode, context);

        for (int index = 0; index < count; index++) {
            // index is used as a power to reduce the bitrate/resolution by a factor of two on each increment

            double factor = 1D / MathUtil.pow(2D, index);
            // With a scale factor of 1 and a base of 2000, indexes 0, 1 and 2 give bitrates of
            // 2000, 1000 and 500.
            factor = MathUtil.pow(factor, LadderHelper.getScaleFactor());

            VideoEncoding encoding = new VideoEncoding();

            int bitrate = (int)MathUtil.round((double)baseBitrate * factor);
            encoding.setBitrate(bitrate);

            LadderHelper.fillEncoding(encoding, actualQualityMode, factor, framerate);

            // Steps below the minimum bitrate are dropped, so the result can hold fewer than count
            // encodings.
            if (encoding.getBitrate() >= videoBitrateLimits.getMinBitrate()) {
                encodings.add(encoding);
            }
        }

        return encodings.toArray(new VideoEncoding[0]);
    }

    public double getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public QualityMode getQualityMode() {
        return this.qualityMode;
    }

    VideoEncoding[] computeEncodings(EncodingContext context, int width, int height, double framerate) {
        if (super.isPassthrough()) {
            return new VideoEncoding[]{new VideoEncoding()};
        } else {
            BitrateLimits bitrateLimits = new BitrateLimits();

            int baseBitrate = LadderHelper.computeBitrate(super.getBaseValue(), width, height, framerate, this.getBitsPerPixel());
            // Clamps the base bitrate into the minimum and maximum limits before any scaling is
            // applied.
            baseBitrate = MathUtil.min(MathUtil.max(bitrateLimits.getMinBitrate(), baseBitrate), bitrateLimits.getMaxBitrate());

            return VideoEncodingLadder.createEncodings(super.getCount(), this.getQualityMode(), context, baseBitrate, framerate);
        }
    }

    public void setBitsPerPixel(double value) {
        // Zero is accepted; a negative value throws a RuntimeException that wraps the message.
        if (value < 0) {
            throw new RuntimeException(new Exception("Bits-per-pixel must be greater than or equal to zero."));
        }

        this.bitsPerPixel = value;
    }

    public void setQualityMode(QualityMode value) {
        this.qualityMode = value;
    }

}
