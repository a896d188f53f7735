package lanvozo;

/**
 * The HTTP methods a request can use.
 */
public enum HttpMethod {
    Get,
    Head,
    Post,
    Put,
    Patch,
    Delete
}
