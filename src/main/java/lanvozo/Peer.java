package lanvozo;

/**
 * The peer a message came from or a configuration is for (DataMessage, ConfigHolder).
 */
public class Peer {
}
