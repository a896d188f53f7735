/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): a client of the media gateway. The gateway can't be had, so registering grants no channels: nothing
 * remote joins, and the call's own media stays local.
 */
package fm.lanvozo;

public class Client {
    private final String gatewayUrl;
    private final String applicationId;
    private final String userId;
    private final String deviceId;
    private String tag;
    private boolean autoUnregister = true;
    private boolean registered;

    public Client(String gatewayUrl, String applicationId, String userId, String deviceId, String region, String[] roles) {
        this.gatewayUrl = gatewayUrl;
        this.applicationId = applicationId;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    public String getGatewayUrl() { return gatewayUrl; }

    public String getApplicationId() { return applicationId; }

    public String getUserId() { return userId; }

    public String getDeviceId() { return deviceId; }

    /** The role the other clients of a channel see ("visitor", "inmate"). */
    public void setTag(String tag) { this.tag = tag; }

    public String getTag() { return tag; }

    public void setAutoUnregister(boolean autoUnregister) { this.autoUnregister = autoUnregister; }

    public boolean isRegistered() { return registered; }

    /** Registers with the token the backend gave; resolves with the channels it grants. */
    public Future<Channel[]> register(String token) {
        registered = true;
        return Future.resolved(new Channel[0]);
    }

    public Future<Object> unregister() {
        registered = false;
        return Future.resolved(null);
    }
}
