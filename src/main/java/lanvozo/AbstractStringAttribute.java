/*
 * Holds one string value taken from an SDP media description: apply picks the description at the
 * given index and resolves its media stream id, puts it on the item as its label, then stores that
 * label as the value.
 */
package lanvozo;

import media.sdp.MediaDescription;
import media.sdp.MediaStreamIdAttribute;
import media.sdp.SdpMessage;

abstract class AbstractStringAttribute {
	public static String resolveValue(MediaDescription mediaDescription, int index) {
		MediaStreamIdAttribute attribute = mediaDescription.getMediaStreamId();
		// When the description has no stream id, one is added in place, so later calls for the
		// same description return it; for example index 2 with no id adds and returns "2".
		if (attribute == null) {
			String mediaStreamId = IntegerStrings.toDecimalString(index);
			mediaDescription.addAttribute(new MediaStreamIdAttribute(mediaStreamId));
			return mediaStreamId;
		}
		else {
			return attribute.getMediaStreamId();
		}
	}

	private boolean required;

	public boolean isRequired() {
		return this.required;
	}

	private String value;

	public String getValue() {
		return this.value;
	}

	public ConnectResult apply(LabeledItem item, SdpMessage sdp, int index, boolean answering, boolean local, boolean unified) {
		MediaDescription mediaDescription = sdp.getMediaDescriptions()[index];

		String media = AbstractStringAttribute.resolveValue(mediaDescription, index);
		item.setLabel(media);
		// The value is read back from the item rather than from media, so it holds whatever
		// setLabel kept.
		this.setValue(item.getLabel());

		// Always returns null; the answering, local and unified flags are not read here.
		return null;
	}

	public void initialize(MediaDescription mediaDescription) {
	}

	protected AbstractStringAttribute() {
	}

	protected void setRequired(boolean value) {
		this.required = value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
