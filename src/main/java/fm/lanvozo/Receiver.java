package fm.lanvozo;

/**
 * The receiving side an error or a failure is reported for (ErrorContext, FailureInfo, EndpointBinding).
 */
public class Receiver {
}
