package provision;

/**
 * Marks a class whose static {@code create} method provides one object of the graph.
 */
public interface ProvisionFactory {
}
