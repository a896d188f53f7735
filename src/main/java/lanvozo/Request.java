package lanvozo;

/**
 * A request a protocol endpoint handles (ProtocolEndpoint).
 */
public class Request {
}
