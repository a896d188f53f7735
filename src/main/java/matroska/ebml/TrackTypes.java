/*
 * Static accessors return fixed track type numbers: 2 from the audio getter and 1 from the video
 * getter.
 */
package matroska.ebml;

public class TrackTypes {	
	public static long getAudioTrackType() {
		return 2;
	}
	
	public static long getVideoTrackType() {
		return 1;
	}	
}
