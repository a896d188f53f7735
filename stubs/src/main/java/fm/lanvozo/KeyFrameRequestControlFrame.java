/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the control frame that asks the encoder for a key frame.
 */
package fm.lanvozo;

public class KeyFrameRequestControlFrame extends ControlFrame {
}
