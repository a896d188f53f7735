/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): the end of an audio pipeline (a speaker, a file).
 */
package fm.lanvozo;

public abstract class AudioSink extends MediaElement {
}
