package lanvozo;

/**
 * The prefix of the channels that carry the protocol's own messages.
 */
class ChannelPrefixes {
    public static String getPrefix() {
        return "/meta/";
    }
}
