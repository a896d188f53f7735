package fm.lanvozo;

/**
 * The data of a request (ConnectionHolder).
 */
public class RequestData {
}
