/*
 * Bundles an exception with a ConnectionOptions context and a Receiver response; only error can be
 * read back here.
 */
package fm.lanvozo;

public class FailureInfo extends BindingBase {

	private Exception error;
	private ConnectionOptions context;
	private Receiver response;

	public Exception getError() {
		return error;
	}

	public void setError(Exception value) {
		error = value;
	}

	public void setContext(ConnectionOptions value) {
		context = value;
	}

	public void setResponse(Receiver value) {
		response = value;
	}
}
