/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): a step between a video source and its sinks (a converter, an encoder).
 */
package fm.lanvozo;

public abstract class VideoPipe extends MediaElement {
}
