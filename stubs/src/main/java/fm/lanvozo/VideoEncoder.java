/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): a video encoder of the pipeline.
 */
package fm.lanvozo;

public abstract class VideoEncoder extends VideoPipe {
}
