/*
 * Receives frame data, flush requests and status messages.
 */
package app.media2;

public interface FrameSink {

	void onFailure(String s);
	void onWarning(String s);
	void writeFrame(byte[] data, int len, long timestamp);
	void onOpened(String s);
	void flush();
	void onClosed(String s);
	
}
