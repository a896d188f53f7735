/*
 * Video format bound to the H.265 descriptor from VideoFormat.getH265.
 */
package h265;

import fm.lanvozo.VideoFormat;

public class H265Format extends VideoFormat {
    public H265Format() {
        super(VideoFormat.getH265());
    }
}
