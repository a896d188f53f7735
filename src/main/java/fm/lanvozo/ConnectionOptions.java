/*
 * Holds settings for opening a connection: connect and request timeouts, request headers, an
 * opaque state object, and one callback slot each for failure, connect, connection holder,
 * message, error and close events. The constructor fills in the two timeouts, and every other
 * field stays null until its setter is called.
 */
package fm.lanvozo;

import java.util.HashMap;

public class ConnectionOptions extends BindingBase {

	public Object getState() {
		return state;
	}

	public int getRequestTimeout() {
		return requestTimeout;
	}

	private int connectTimeout;
	/**
	 * Stays null unless setHeaders is called.
	 */
	private HashMap<String, String> headers;
	/**
	 * Each of these fields holds a single Callback, despite its plural name.
	 */
	private Callback<FailureInfo> failureHandlers;
	private Callback<ConnectEvent> connectHandlers;
	private Callback<ConnectionHolder> connectionHolderHandlers;
	private Callback<MessageEvent> messageHandlers;
	private Callback<ErrorContext> errorHandlers;
	private Callback<CloseEvent> closeHandlers;
	/**
	 * An opaque value that is stored and returned unchanged.
	 */
	private Object state;
	private int requestTimeout;

	/**
	 * The defaults are a connect timeout of 15000 and a request timeout of 40000. Setters can
	 * override either one afterwards.
	 */
	public ConnectionOptions() {
		setConnectTimeout(15000);
		setRequestTimeout(40000);
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public Callback<FailureInfo> getFailureHandlers() {
		return failureHandlers;
	}

	public Callback<ConnectEvent> getConnectHandlers() {
		return connectHandlers;
	}

	public Callback<ConnectionHolder> getConnectionHolderHandlers() {
		return connectionHolderHandlers;
	}

	public Callback<MessageEvent> getMessageHandlers() {
		return messageHandlers;
	}

	public Callback<ErrorContext> getErrorHandlers() {
		return errorHandlers;
	}

	public Callback<CloseEvent> getCloseHandlers() {
		return closeHandlers;
	}

	public void setConnectTimeout(int value) {
		connectTimeout = value;
	}

	public void setHeaders(HashMap<String, String> value) {
		headers = value;
	}

	public void setFailureHandlers(Callback<FailureInfo> value) {
		failureHandlers = value;
	}

	public void setConnectHandlers(Callback<ConnectEvent> value) {
		connectHandlers = value;
	}

	public void setConnectionHolderHandlers(Callback<ConnectionHolder> value) {
		connectionHolderHandlers = value;
	}

	public void setMessageHandlers(Callback<MessageEvent> value) {
		messageHandlers = value;
	}

	public void setErrorHandlers(Callback<ErrorContext> value) {
		errorHandlers = value;
	}

	public void setCloseHandlers(Callback<CloseEvent> value) {
		closeHandlers = value;
	}

	public void setState(Object value) {
		state = value;
	}

	public void setRequestTimeout(int value) {
		requestTimeout = value;
	}
}
