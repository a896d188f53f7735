package lanvozo;

/**
 * The candidate of an IceCandidateDescriptor.
 */
public class OutputFormat {
}
