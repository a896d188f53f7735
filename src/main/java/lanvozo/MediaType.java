package lanvozo;

/**
 * Kind of media in an SDP media description.
 */
public enum MediaType {
    Audio,
    Video,
    Application,
    Text,
    Message
}
