/*
 * Holds a username, password and token fixed at construction, plus an endpoint scope that can be
 * changed later.
 */
package lanvozo;

class IceCredentialsMessage extends AbstractFailableOperation {
    private String username;
    private String password;
    private byte[] token;
    private DeliveryScope endpoint;

    public IceCredentialsMessage(String username, String password, byte[] token) {
		this.username = username;
		this.password = password;
		this.token = token;
	}

    public DeliveryScope getEndpoint() {
		return endpoint;
	}

    public void setEndpoint(DeliveryScope value) {
		endpoint = value;
	}
}
