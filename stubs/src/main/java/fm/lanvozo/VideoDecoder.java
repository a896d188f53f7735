/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): a video decoder of the pipeline.
 */
package fm.lanvozo;

public abstract class VideoDecoder extends VideoPipe {
}
