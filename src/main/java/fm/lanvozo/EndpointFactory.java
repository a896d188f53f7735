/*
 * Builds media dialogs from the caller's arguments, passing each one unchanged to the constructor.
 * createEndpoint yields a MediaDialog and takes a MediaConfig. createSecureEndpoint yields a
 * SecureMediaDialog, drops the MediaConfig, adds a fingerprint setting at the end and keeps the
 * other arguments in the same order. The factory holds no state, so one instance serves any number
 * of calls.
 */
package fm.lanvozo;

class EndpointFactory {

	// Instance methods.
	public MediaDialog createEndpoint(Object transportFactory, String exceptionPrefix, String webSocketBasePath, String webSocketBufferId, String sid, String did, Transformer<SignalingMessage, AsyncResult<SignalingMessage>> asyncStunMessageSender, MediaConfig options, AudioStream audioRTPSession, Context2 context, ApplicationStream applicationStream) {

		return new MediaDialog(transportFactory, exceptionPrefix, webSocketBasePath, webSocketBufferId, sid, did, asyncStunMessageSender, options, audioRTPSession, context, applicationStream);
	}

	public SecureMediaDialog createSecureEndpoint(Object transportFactory, String exceptionPrefix, String webSocketBasePath, String webSocketBufferId, String sid, String did, Transformer<SignalingMessage, AsyncResult<SignalingMessage>> asyncStunMessageSender, AudioStream audioRTPSession, Context2 context, ApplicationStream applicationStream, String fingerprintSetting) {

		return new SecureMediaDialog(transportFactory, exceptionPrefix, webSocketBasePath, webSocketBufferId, sid, did, asyncStunMessageSender, audioRTPSession, context, applicationStream, fingerprintSetting);
	}

	// Constructors.
	public EndpointFactory() {
	}
}
