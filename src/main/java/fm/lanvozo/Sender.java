package fm.lanvozo;

/**
 * The sending side of an endpoint binding (EndpointBinding).
 */
public class Sender {
}
