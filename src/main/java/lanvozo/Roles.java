package lanvozo;

/**
 * Holds role names.
 */
public abstract class Roles {

    /**
     * Gets the client role.
     */
    public static String getClientRole() { return "client"; }
}
