/*
 * A VP8 video format with a bitrate range of 100 to 100000; createInstance builds a fresh copy
 * with the same limits.
 */
package vp8;

import fm.lanvozo.VideoFormat;

public class Vp8Config extends VideoFormat {
    public Vp8Config() {
        super(VideoFormat.getVp8());
    }

    @Override
    protected VideoFormat createInstance() {
        return new Vp8Config();
    }

    @Override
    public int getMinBitrate() {
        return 100;
    }

    @Override
    public int getMaxBitrate() {
        return 100000;
    }
}
