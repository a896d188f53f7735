/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): a client registered to a channel, as the other clients see it.
 */
package fm.lanvozo;

public class ClientInfo {
    private final String id;
    private final String userId;
    private final String tag;

    public ClientInfo(String id, String userId, String tag) {
        this.id = id;
        this.userId = userId;
        this.tag = tag;
    }

    public String getId() { return id; }

    public String getUserId() { return userId; }

    /** The role the client registered with ("visitor", "inmate"). */
    public String getTag() { return tag; }
}
