package fm.lanvozo;

import lanvozo.ValueHolder;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;

class SdesStreamIdExtension extends SdesHeaderExtensionBase {
	public SdesStreamIdExtension(HeaderExtensionFormat format, int featureSpecificSize, byte[] featureSpecificFci) {
		super(FeedbackType.SdesRtpStreamId, format, featureSpecificSize, featureSpecificFci);
	}

	public static SdesStreamIdExtension create(DataBuffer dataBuffer, int startIndex, HeaderExtensionFormat format, IntHolder cursor) {
		IntHolder _cursor = new IntHolder(0);

		ValueHolder<Object> _featureSpecificFci = new ValueHolder<Object>(null);

		fm.lanvozo.FeedbackPacket.parse(dataBuffer, startIndex, format, cursor, _cursor, _featureSpecificFci);

		int featureSpecificSize = _cursor.getValue();
		byte[] featureSpecificFci = (byte[])_featureSpecificFci.getValue();

		return new SdesStreamIdExtension(format, featureSpecificSize, featureSpecificFci);
	}

	public SdesStreamIdExtension(HeaderExtensionFormat format, String streamId) {
		super(FeedbackType.SdesRtpStreamId, format, streamId);
	}
}
