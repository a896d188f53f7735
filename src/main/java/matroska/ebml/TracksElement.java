/*
 * Wraps an array of TrackEntry objects as one element whose payload is each entry's toBytes output
 * in array order. A null array gives an empty payload.
 */
package matroska.ebml;

import lanvozo.ByteWriter2;

public class TracksElement extends EbmlElement {	
	private TrackEntry[] trackEntries;

	/**
	 * A fresh array on each call.
	 */
	public static byte[] getTracksId() {
		return new byte[] { 22, 84, -82, 107 };
	}

	public TracksElement() {
	}
	
	@Override
	public byte[] getId() {
		return getTracksId();
	}

	@Override
	protected byte[] getPayload() {		
		ByteWriter2 writer = new ByteWriter2();

		if (getTrackEntries() != null) {
			TrackEntry[] entries = getTrackEntries();
			for (TrackEntry entry : entries) {
				writer.write(entry.toBytes());
			}
		}

		return writer.toByteArray();
	}

	public TrackEntry[] getTrackEntries() {
		return trackEntries;
	}
	
	public void setTrackEntries(TrackEntry[] value) {
		trackEntries = value;
	}
}
