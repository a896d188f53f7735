/*
 * Wraps an SDP media description and reads the media stream id from it.
 */
package lanvozo;

import media.sdp.MediaDescription;
import media.sdp.MediaStreamIdAttribute;

public class SessionIdHolder {
    public SessionIdHolder(MediaDescription session) {
        this.setSession(session);
    }

    private MediaDescription session;
    public MediaDescription getSession() {
        return this.session;
    }
    public void setSession(MediaDescription value) {
        this.session = value;
    }

    /**
     * Returns null when there is no description or when it has no media stream id attribute.
     * Otherwise it returns that attribute's id string.
     */
    public String getSessionId() {
        MediaDescription session = this.getSession();
        if (session != null) {
            MediaStreamIdAttribute msid = session.getMediaStreamId();
            if (msid != null) {
                return msid.getMediaStreamId();
            }
        }
        return null;
    }
}
