/*
 * Abstract transport request whose constructor passes every argument straight to the
 * ServerConnection constructor, inserting the default connection settings from ConnectionDefaults
 * between the onConnect callback and the audio stream.
 */
package fm.lanvozo;

/**
 * Represents a client-side transport request.
*/
public abstract class TransportRequestBase extends ServerConnection {

	/**
	 * Creates a new transport request instance.
	 */
	TransportRequestBase(Object context, String clientId, String tag, String label, String outputId, String outputName, Transformer<SignalingMessage, AsyncResult<SignalingMessage>> onConnect, AudioStream audioStream, VideoStream videoStream, ApplicationStream dataStream, String connectionId) {
		super(context, clientId, tag, label, outputId, outputName, onConnect, ConnectionDefaults.getDefault(), audioStream, videoStream, dataStream, connectionId);

	}
}
