/*
 * Serializes its children in a fixed order: the info element, then each tracks element, then each
 * cluster. Each child is appended as its complete toBytes output. A null info or null array is
 * skipped, while a non-empty chapters array makes serialization throw.
 */
package matroska.ebml;

import lanvozo.ByteWriter2;

public class SegmentElement extends EbmlElement {	
	private MessageUiModel[] clusters;
	private EbmlStubElement[] chapters;
	private InfoElement info;
	private TracksElement[] tracks;	

	public SegmentElement() {
	}

	public static byte[] getSegmentId() {
		return new byte[] { 24, 83, -128, 103 };
	}

	public void setInfo(InfoElement value) {
		info = value;
	}

	public void setTracks(TracksElement[] value) {
		tracks = value;
	}

	@Override
	public byte[] getId() {
		return getSegmentId();
	}

	@Override
	protected byte[] getPayload() {
		//For ease of use, we build on a growing writer
		ByteWriter2 writer = new ByteWriter2(); 
		if (getInfo() != null) {
			writer.write(getInfo().toBytes());
		}

		// throw null raises a NullPointerException, so any non-empty chapters array makes
		// getPayload, and with it toBytes, fail; an empty array is skipped.
		if ((getChapters() != null) && (getChapters().length > 0)) {
			EbmlStubElement[] chapters = getChapters();
			EbmlStubElement element = chapters[0];

			// chapters are not supported
			throw null;
		}
		if (getTracks() != null) {
			TracksElement[] tracks = getTracks();
			// Each child's toBytes also records that child's body and element sizes.
			for (TracksElement element : tracks) {
				writer.write(element.toBytes());
			}
		}
		if (getClusters() != null) {
			MessageUiModel[] clusters = getClusters();
			for (MessageUiModel cluster : clusters) {
				writer.write(cluster.toBytes());
			}
		}

		return writer.toByteArray();
	}

	public MessageUiModel[] getClusters() {
		return clusters;
	}

	public EbmlStubElement[] getChapters() {
		return chapters;
	}

	public InfoElement getInfo() {
		return info;
	}

	public TracksElement[] getTracks() {
		return tracks;
	}	
}
