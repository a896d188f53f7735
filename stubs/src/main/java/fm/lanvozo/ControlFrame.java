/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): a frame that a sink sends back up the pipeline to the encoders and sources.
 */
package fm.lanvozo;

public abstract class ControlFrame {
}
