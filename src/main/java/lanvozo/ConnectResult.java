package lanvozo;

/**
 * The result of a connect (ConnectionInfo, MessageTransport).
 */
public class ConnectResult {
}
