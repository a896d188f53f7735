/*
 * Declares the shared state a connection exposes: local, remote and selected candidates, local and
 * remote descriptions, and a connection state, each read and replaced through a paired getter and
 * setter.
 */
package fm.lanvozo;

import lanvozo.SessionDescription;

interface ConnectionContext {
    SessionDescription getLocalCandidate();

    SessionDescription getRemoteCandidate();

    SessionDescription getSelectedCandidate();

    void setLocalCandidate(SessionDescription value);

    ConnectionState getState();

    SessionDescription getLocalDescription();

    void setRemoteCandidate(SessionDescription value);

    void setSelectedCandidate(SessionDescription value);

    void setLocalDescription(SessionDescription value);

    void setState(ConnectionState value);

    void setRemoteDescription(SessionDescription value);

    SessionDescription getRemoteDescription();
}
