/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the echo canceller's pipe, fed with microphone and speaker audio.
 */
package fm.lanvozo;

public abstract class AecPipe extends AudioPipe {
}
