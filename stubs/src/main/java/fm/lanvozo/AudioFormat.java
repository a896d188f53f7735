/*
 * Stand-in for the bundled media SDK's media engine (the lanvozo copy names its own audio format `AudioFormat3`, written for it and built with the app, which
 * the stand-ins here, compiled before the app, can't reach): an audio encoding by name (opus, pcm ...) with its clock rate and channels.
 */
package fm.lanvozo;

public class AudioFormat {
    public static final String OpusName = "opus";
    public static final String PcmaName = "PCMA";
    public static final String DtmfName = "telephone-event";

    private final String name;
    private final AudioConfig config;

    public AudioFormat(String name, AudioConfig config) {
        this.name = name;
        this.config = config;
    }

    public AudioFormat(String name, int clockRate, int channelCount) {
        this(name, new AudioConfig(clockRate, channelCount));
    }

    public static String getPcmaName() { return PcmaName; }

    public static String getDtmfName() { return DtmfName; }

    private int staticPayloadType = -1;
    private boolean isFixedBitrate;
    private boolean isInjected;

    /** The RTP payload type that RFC 3551 assigns to the encoding, or -1 when it is dynamic. */
    public int getStaticPayloadType() { return staticPayloadType; }

    public void setStaticPayloadType(int value) { staticPayloadType = value; }

    public boolean getIsFixedBitrate() { return isFixedBitrate; }

    public void setIsFixedBitrate(boolean value) { isFixedBitrate = value; }

    /** Whether frames of this encoding are put into the stream beside the encoder's (DTMF). */
    public boolean getIsInjected() { return isInjected; }

    public void setIsInjected(boolean value) { isInjected = value; }

    /** A new format of this kind; a subclass returns its own. */
    protected AudioFormat createInstance() {
        return new AudioFormat(name, config);
    }

    public AudioFormat copy() {
        return createInstance();
    }

    public String getName() { return name; }

    public AudioConfig getConfig() { return config; }
}
