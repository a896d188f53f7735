/*
 * getMessageType matches only the exact name that follows "/meta/". convertChannel strips
 * "/service" but keeps the slash, so "/service/chat" becomes "/chat". isReservedChannel puts meta
 * and service channels together.
 */
package lanvozo;

/**
 * Bayeux channel names: "/meta/..." channels carry the protocol's own messages, and "/service/..."
 * channels go to the server alone, naming the channel after the prefix.
 */
class ChannelUtil {
    private static final String metaPrefix = "/meta/";

    private static final String servicePrefix = "/service";

    public static MetaChannel getMessageType(String channel) {
        // Null, non-meta channels and unknown meta names such as "/meta/foo" all give None.
        if (channel == null || !channel.startsWith(metaPrefix)) {
            return MetaChannel.None;
        }
        String name = channel.substring(metaPrefix.length());
        if (name.equals("handshake")) {
            return MetaChannel.Handshake;
        } else if (name.equals("connect")) {
            return MetaChannel.Connect;
        } else if (name.equals("disconnect")) {
            return MetaChannel.Disconnect;
        } else if (name.equals("subscribe")) {
            return MetaChannel.Subscribe;
        } else if (name.equals("unsubscribe")) {
            return MetaChannel.Unsubscribe;
        }
        return MetaChannel.None;
    }

    public static boolean isConvertibleChannel(String channel) {
        // The slash is required, so "/service" alone and "/servicex" are not convertible.
        return channel != null && channel.startsWith(servicePrefix + "/");
    }

    public static String convertChannel(String channel) {
        // The caller checks isConvertibleChannel first; a null channel throws here.
        return channel.substring(servicePrefix.length());
    }

    public static boolean isReservedChannel(String channel) {
        return channel != null && (channel.startsWith(metaPrefix) || isConvertibleChannel(channel));
    }
}
