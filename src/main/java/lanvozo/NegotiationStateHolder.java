/*
 * Gets and sets a negotiation's current, previous, local, remote and negotiated states and its
 * status, so callers can read and update them without knowing the holder's class.
 */
package lanvozo;

interface NegotiationStateHolder
{
	NegotiationState getCurrentState();

	NegotiationState getPreviousState();
	
	NegotiationStatus getStatus();

	void setCurrentState(NegotiationState currentState);

	void setStatus(NegotiationStatus status);
	
	void setPreviousState(NegotiationState previousState);

	NegotiationState getLocalState();

	void setLocalState(NegotiationState localState);

	NegotiationState getRemoteState();

	void setRemoteState(NegotiationState remoteState);

	void setNegotiatedState(NegotiationState negotiatedState);
	
	NegotiationState getNegotiatedState();
}
