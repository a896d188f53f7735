/*
 * Base for transports that pass every constructor argument unchanged to ServerConnection, adding
 * only the topology name from TopologyNames.getSfuName() between the message transform and the
 * audio options.
 */
package lanvozo;

public abstract class AbstractSctpTransport extends ServerConnection {
	/**
	 * Package-private, so only classes in lanvozo can call it from a subclass.
	 */
	AbstractSctpTransport(
		java.lang.Object owner,
		java.lang.String streamId,
		java.lang.String streamToken,
		java.lang.String connectionId,
		java.lang.String connectionDirection,
		java.lang.String fingerprint,
		lanvozo.Transform<lanvozo.SignallingMessage, lanvozo.AwaitableResult<lanvozo.SignallingMessage>> messageTransform,
		lanvozo.AudioStream audioOptions,
		lanvozo.VideoStream videoOptions,
		lanvozo.ApplicationStream applicationOptions,
		java.lang.String userAgent,
		boolean isReconnect) {
		super(
			owner,
			streamId,
			streamToken,
			connectionId,
			connectionDirection,
			fingerprint,
			messageTransform,
			TopologyNames.getSfuName(),
			audioOptions,
			videoOptions,
			applicationOptions,
			userAgent,
			isReconnect);
	}
}
