/*
 * Common base of Bayeux messages. It owns the ext JsonObject, names the keys used in messages and
 * in ext, and validates and copies channel subscriptions. isValidChannel reports a refusal through
 * its holder. The subscription helpers call it only when validate is true, and they throw when it
 * refuses.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

/**
 * Base of the Bayeux messages: the extension object ("ext") with the keys under which the SDK keeps
 * its own values there, and the channel and subscription checks.
 */
abstract class BaseEnvelope extends MessageBase2 {
    /**
     * Never null, because setExtensions swaps a null for a fresh object.
     */
    private JsonObject extensions = new JsonObject();

    public static String getSuccessfulFlagKey() {
        return "successful";
    }

    public static String getMessagesKey() {
        return "messages";
    }

    public static String getExtKey() {
        return "ext";
    }

    public static String getErrorKey() {
        return "error";
    }

    public static String getRawDataKey() {
        return "rawData";
    }

    public static String getRedirectDataKey() {
        return "redirectData";
    }

    public static String getExtStringKey() {
        return "extString";
    }

    public static String getTagKey() {
        return "tag";
    }

    /**
     * A channel is a path of non-empty segments after a leading slash; the reason for a refusal goes
     * into the holder.
     */
    public static boolean isValidChannel(String channel, ValueHolder<String> error) {
        if (StringUtil.isNullOrEmpty(channel)) {
            error.setValue("Channel cannot be null or empty.");
            return false;
        }
        if (channel.charAt(0) != '/') {
            error.setValue(StringUtil.format("Channel '{0}' must start with a forward slash (/).", channel));
            return false;
        }
        // The -1 limit keeps trailing empty strings. So "/a/" splits into "a" and "" and is
        // refused, and "/" alone gives one empty segment and is refused too.
        for (String segment : channel.substring(1).split("/", -1)) {
            if (segment.length() == 0) {
                error.setValue(StringUtil.format("Channel '{0}' has an empty segment.", channel));
                return false;
            }
        }
        // Clears any earlier reason, so a reused holder carries no stale message.
        error.setValue(null);
        return true;
    }

    private static String validated(String channel, boolean validate) {
        ValueHolder<String> error = new ValueHolder<String>(null);
        if (validate && !isValidChannel(channel, error)) {
            // The reason is put in a plain Exception inside a RuntimeException, so no checked
            // exception reaches callers.
            throw new RuntimeException(new Exception(StringUtil.format("Invalid subscription. {0}", error.getValue())));
        }
        return channel;
    }

    public static String[] subscriptionsFromChannel(String channel, boolean validate) {
        // One channel becomes a one-element array; null stays null rather than becoming empty.
        return channel == null ? null : new String[] { validated(channel, validate) };
    }

    public static String[] subscriptionsFromArray(String[] channels, boolean validate) {
        if (channels == null) {
            return null;
        }
        String[] result = new String[channels.length];
        // The first bad channel throws, so no partly filled array is returned.
        for (int i = 0; i < channels.length; i++) {
            result[i] = validated(channels[i], validate);
        }
        return result;
    }

    /**
     * The first subscription, or null when there is none.
     */
    public static String subscriptionsToString(String[] subscriptions) {
        return subscriptions == null || subscriptions.length == 0 ? null : subscriptions[0];
    }

    public static String[] subscriptionsToArray(String[] subscriptions) {
        // A shallow copy: changing its entries leaves the caller's array as it was.
        return subscriptions == null ? null : subscriptions.clone();
    }

    public JsonObject getExtensions() {
        return extensions;
    }

    public void setExtensions(JsonObject value) {
        extensions = value != null ? value : new JsonObject();
        setIsDirty(true);
    }

    public String getExtensionValue(String key) {
        return extensions.getValue(key);
    }

    public void setExtensionValue(String key, String value, boolean validate) {
        // Edits the current ext object in place; unlike setExtensions, this does not call
        // setIsDirty.
        extensions.putValue(key, value, validate);
    }
}
