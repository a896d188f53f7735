/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): a step between an audio source and its sinks (an encoder, echo cancellation).
 */
package fm.lanvozo;

public abstract class AudioPipe extends MediaElement {
}
