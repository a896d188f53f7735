/*
 * Holds a URL connection, a request handler and an opaque state object, each replaced through its
 * own setter; the class exposes no getters.
 */
package fm.lanvozo;

import java.net.URLConnection;

public class ConnectionHolder {

	// Instance fields.
	private URLConnection connection;

	private RequestData handler;

	private Object state;

	// Instance methods.
	public void setConnection(URLConnection connection) {

		this.connection = connection;
	}

	public void setHandler(RequestData handler) {

		this.handler = handler;
	}

	public void setState(Object state) {

		this.state = state;
	}
}
