/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the native OpenH264 video encoder; encodes nothing here.
 */
package fm.lanvozo.openh264;

import fm.lanvozo.VideoEncoder;

public class Encoder extends VideoEncoder {
    @Override
    public String getLabel() { return "OpenH264 Encoder"; }
}
