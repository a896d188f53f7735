/*
 * Exposes constant string keys for SDP mismatch, server capacity and upstream error conditions,
 * with one static getter per key. Each getter returns a fixed literal equal to its own name
 * without the get prefix and with a lowercased first letter, so keys compare by plain string
 * equality.
 */
package fm.lanvozo;

class SfuErrorKeys
{
    public static String getSdpCodecMismatch() {
        return "sdpCodecMismatch";
    }
    public static String getSdpSimulcastMismatch() {
        return "sdpSimulcastMismatch";
    }
    public static String getSdpStreamMismatch() {
        return "sdpStreamMismatch";
    }
    public static String getServerNoAudioCodecs() {
        return "serverNoAudioCodecs";
    }
    public static String getServerNoMediaServersAvailable() {
        return "serverNoMediaServersAvailable";
    }
    public static String getServerNoVideoCodecs() {
        return "serverNoVideoCodecs";
    }
    public static String getServerUpstreamCountExceeded() {
        return "serverUpstreamCountExceeded";
    }
    public static String getSfuInvalidUpstream() {
        return "sfuInvalidUpstream";
    }
}
