package vp8;

import lanvozo.Qe_2;

public class Vp8Config extends Qe_2 {
    public Vp8Config() {
        super(Qe_2.K());
    }

    @Override
    protected Qe_2 createInstance() {
        return new Vp8Config();
    }

    /**
     * Fixed bitrate bounds of 100 to 100000, whatever the base config holds.
     */
    @Override
    public int getMinBitrate() {
        return 100;
    }

    @Override
    public int getMaxBitrate() {
        return 100000;
    }
}
