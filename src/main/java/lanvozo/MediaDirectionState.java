/*
 * Holds the remote, local, pending, negotiated and current direction states and a session
 * description behind IMediaDirectionState. It offers only plain getters and setters, with no logic
 * linking the values, so callers decide how one direction updates another.
 */
package lanvozo;

class MediaDirectionState implements IMediaDirectionState {
    public MediaDirectionState() {
        // All five directions start as Unset, and the session description starts as a new
        // SessionDescriptionInfo. The getters therefore return non-null values until a setter
        // stores null.
        this.remoteDirection = this.localDirection = this.pendingDirection = this.negotiatedDirection = this.currentDirection = NegotiationState.Unset;
        this.setSessionDescription(new SessionDescriptionInfo());
    }

    private NegotiationState remoteDirection;

    @Override
    public NegotiationState getRemoteDirection() {
        return this.remoteDirection;
    }

    @Override
    public void setRemoteDirection(NegotiationState value) {
        this.remoteDirection = value;
    }

    private SessionDescriptionInfo sessionDescription;

    @Override
    public SessionDescriptionInfo getSessionDescription() {
        return this.sessionDescription;
    }

    @Override
    public void setSessionDescription(SessionDescriptionInfo value) {
        this.sessionDescription = value;
    }

    private NegotiationState localDirection;

    @Override
    public void setLocalDirection(NegotiationState value) {
        this.localDirection = value;
    }

    private NegotiationState currentDirection;

    @Override
    public NegotiationState getCurrentDirection() {
        return this.currentDirection;
    }

    @Override
    public void setCurrentDirection(NegotiationState value) {
        this.currentDirection = value;
    }

    private NegotiationState negotiatedDirection;

    @Override
    public NegotiationState getNegotiatedDirection() {
        return this.negotiatedDirection;
    }

    @Override
    public void setNegotiatedDirection(NegotiationState value) {
        this.negotiatedDirection = value;
    }

    private NegotiationState pendingDirection;

    @Override
    public NegotiationState getPendingDirection() {
        return this.pendingDirection;
    }

    @Override
    public void setPendingDirection(NegotiationState value) {
        this.pendingDirection = value;
    }

    @Override
    public NegotiationState getLocalDirection() {
        return this.localDirection;
    }
}
