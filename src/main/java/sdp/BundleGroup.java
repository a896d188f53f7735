/*
 * Collects media descriptions that share one bundle group. For each one it records the media
 * stream id in order and notes whether any member carries the bundle-only attribute. The first
 * media added becomes firstMedia unless it is set otherwise.
 */
package sdp;

import media.sdp.MediaDescription;
import media.sdp.MediaStreamIdAttribute;

import java.util.ArrayList;

public class BundleGroup {
    public BundleGroup(GroupSemantic group) {
        this.setSession(group);
    }

    private void setBundleOnly(boolean value) {
        this.bundleOnly = value;
    }

    private void setSession(GroupSemantic value) {
        this.session = value;
    }

    /**
     * The media is listed before its stream id is checked, so a description without one is already
     * in the list, and may be firstMedia, when the exception is thrown.
     */
    public void addMedia(MediaDescription media) {
        this.mediaDescriptions.add(media);
        if (this.getFirstMedia() == null)
            this.setFirstMedia(media);
        MediaStreamIdAttribute mediaStreamIdAttribute = media.getMediaStreamId();
        if (mediaStreamIdAttribute == null)
            throw new RuntimeException(new Exception("SDP Media Stream Identifier Attribute missing for media description in bundle group."));
        this.mids.add(mediaStreamIdAttribute.getMediaStreamId());
        // bundleOnly is only ever switched on, so one bundle-only member marks the whole group.
        if (media.hasBundleOnlyAttribute())
            this.setBundleOnly(true);
    }

    private boolean bundleOnly;

    public boolean isBundleOnly() {
        return this.bundleOnly;
    }

    private GroupSemantic session;

    private ArrayList<MediaDescription> mediaDescriptions = new ArrayList<MediaDescription>();

    private ArrayList<String> mids = new ArrayList<String>();

    public String[] getMids() {
        return this.mids.toArray(new String[0]);
    }

    private MediaDescription firstMedia;

    public MediaDescription getFirstMedia() {
        return this.firstMedia;
    }

    public void setFirstMedia(MediaDescription value) {
        this.firstMedia = value;
    }
}
