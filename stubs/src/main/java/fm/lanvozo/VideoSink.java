/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): the end of a video pipeline (a view, a file).
 */
package fm.lanvozo;

public abstract class VideoSink extends MediaElement {
}
