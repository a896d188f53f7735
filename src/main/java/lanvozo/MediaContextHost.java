package lanvozo;

/**
 * Holds the type of the media context that frames carry (the media responsible for them).
 */
public class MediaContextHost {
    public static class MediaContext {
    }
}
