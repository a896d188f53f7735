/*
 * Holds the string resource ids of the chat prices screen as constants. Each content kind has a
 * label id and a suffix id, and a price row shows the two together.
 */
package app.res2;

import com.tallafen.visitor.R;

/**
 * The strings of the chat prices screen.
 */
public final class StringIds {
    public static final int pricesTitle = R.string.chat_prices_title;
    public static final int textLabel = R.string.chat_prices_text;
    /**
     * Each Label field pairs with the Suffix field after it, for six kinds: text, image, gif,
     * video, library and voice.
     */
    public static final int textSuffix = R.string.chat_prices_per_message;
    public static final int imageLabel = R.string.chat_prices_image;
    public static final int imageSuffix = R.string.chat_prices_per_image;
    public static final int gifLabel = R.string.chat_prices_gif;
    public static final int gifSuffix = R.string.chat_prices_per_gif;
    public static final int videoLabel = R.string.chat_prices_video;
    public static final int videoSuffix = R.string.chat_prices_per_video;
    public static final int libraryLabel = R.string.chat_prices_library;
    public static final int librarySuffix = R.string.chat_prices_per_library_message;
    public static final int voiceLabel = R.string.chat_prices_voice;
    public static final int voiceSuffix = R.string.chat_prices_per_voice_message;
    /**
     * The message age pair is a title and a label, not a label and a suffix.
     */
    public static final int messageAgeTitle = R.string.chat_prices_message_age_title;
    public static final int messageAgeLabel = R.string.chat_prices_message_age;

    /**
     * The private constructor means the class cannot be instantiated; it only carries constants.
     */
    private StringIds() {
    }
}
