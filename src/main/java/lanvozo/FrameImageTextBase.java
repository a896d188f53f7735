package lanvozo;

/**
 * The target of a track state (TrackState2, RemoteTrackState).
 */
public class FrameImageTextBase {
}
