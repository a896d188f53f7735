/*
 * Describes one negotiated RTP header extension, built from an SDP extmap attribute: its numeric
 * id, feedback type, stream direction and URI. Only the direction can change after construction,
 * through a package-private setter.
 */
package fm.lanvozo;

class RtpHeaderExtension {

	private StreamDirection direction;
	private int id;
	private FeedbackType type;
	private String uri;

	public RtpHeaderExtension(int id, FeedbackType type, StreamDirection direction, String uri) {
		setId(id);
		setType(type);
		setDirection(direction);
		setUri(uri);
	}

	/**
	 * Maps five exact, case-sensitive URI strings to their FeedbackType and keeps the extmap's id
	 * and direction. Any other URI gives null, so an unsupported extension yields no object. A
	 * null URI from ext throws NullPointerException at the first comparison.
	 */
	static RtpHeaderExtension parse(SdpAttributes.ExtMap ext) {
		String uri = ext.getUri();
		int id = ext.getId();
		StreamDirection direction = ext.getDirection();
		if (uri.equals("http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time")) {
			return new RtpHeaderExtension(id, FeedbackType.AbsSendTime, direction, uri);
		}
		else if (uri.equals("urn:ietf:params:rtp-hdrext:sdes:mid")) {
			return new RtpHeaderExtension(id, FeedbackType.SdesMid, direction, uri);
		}
		else if (uri.equals("urn:ietf:params:rtp-hdrext:sdes:rtp-stream-id")) {
			return new RtpHeaderExtension(id, FeedbackType.SdesRtpStreamId, direction, uri);
		}
		else if (uri.equals("urn:ietf:params:rtp-hdrext:sdes:repaired-rtp-stream-id")) {
			return new RtpHeaderExtension(id, FeedbackType.SdesRepairedRtpStreamId, direction, uri);
		}
		else if (uri.equals("http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01")) {
			return new RtpHeaderExtension(id, FeedbackType.TransportWideCC, direction, uri);
		}
		else {
			return null;
		}
	}

	private void setId(int value) {
		id = value;
	}

	private void setType(FeedbackType value) {
		type = value;
	}

	private void setUri(String value) {
		uri = value;
	}

	public StreamDirection getDirection() {
		return direction;
	}

	public int getId() {
		return id;
	}

	public FeedbackType getType() {
		return type;
	}

	public String getUri() {
		return uri;
	}

	void setDirection(StreamDirection value) {
		direction = value;
	}
}
