/*
 * Tracks one signalled media connection: the constructor sets capability flags from the media
 * sections of the session's SDP, and handleEvent updates state from incoming signalling messages
 * under a private lock. Relay messages are queued in arrival order, while close and fail messages
 * set their flag and run the callback, if one is set, while the lock is still held. Message types
 * other than these three are ignored.
 */
package lanvozo;

import java.util.ArrayList;
import java.util.List;
import media.sdp.MediaDescription;
import media.sdp.MediaTypeNames;

public class ConnectionTracker
{
	private MediaProvider provider;

	private void setProvider(MediaProvider value)
	{
		provider = value;
	}

	private String sessionId;

	private void setSessionId(String value)
	{
		sessionId = value;
	}

	private boolean connected;

	private void setConnected(boolean value)
	{
		connected = value;
	}

	private boolean sending;

	private void setSending(boolean value)
	{
		sending = value;
	}

	private boolean receiving;

	private void setReceiving(boolean value)
	{
		receiving = value;
	}

	private SessionDescription session;

	public SessionDescription getSession()
	{
		return session;
	}

	private void setSession(SessionDescription value)
	{
		session = value;
	}

	private MediaChannel channel;

	private void setChannel(MediaChannel value)
	{
		channel = value;
	}

	private boolean closing;

	private void setClosing(boolean value)
	{
		closing = value;
	}

	private String label;

	private void setLabel(String value)
	{
		label = value;
	}

	private boolean failed;

	private void setFailed(boolean value)
	{
		failed = value;
	}

	private List<Action> actions = new ArrayList<Action>();

	private Action callback = null;

	private Object lock = new Object();

	private ArrayList<SignallingMessage> messages = new ArrayList<SignallingMessage>();

	ConnectionTracker(MediaProvider provider, MediaChannel channel, String label, String sessionId, SessionDescription session)
	{
		setProvider(provider);
		setChannel(channel);
		setLabel(label);
		setSessionId(sessionId);
		setSession(session);

		// determine the connection capabilities
		for (MediaDescription mediaDescription : getSession().getSdpMessage().getMediaDescriptions())
		{
			if (ObjectUtil.areEqual(mediaDescription.getMedia().getValue(), MediaTypeNames.getAudioName()))
			{
				setConnected(true);
			}
			else if (ObjectUtil.areEqual(mediaDescription.getMedia().getValue(), MediaTypeNames.getVideoName()))
			{
				setReceiving(true);
			}
			else if (ObjectUtil.areEqual(mediaDescription.getMedia().getValue(), MediaTypeNames.getApplicationName()))
			{
				setSending(true);
			}
		}
	}

	void handleEvent(SignallingMessage localMessage)
	{
		synchronized (lock)
		{
			if (ObjectUtil.areEqual(localMessage.getMessageType(), MessageTypes.getRelayMessage()))
			{
				// queue the relayed message
				messages.add(localMessage);
			}
			else if (ObjectUtil.areEqual(localMessage.getMessageType(), MessageTypes.getCloseMessage()))
			{
				// mark the connection as closing
				setClosing(true);

				// The callback runs inside the synchronized block, so it must not wait on another
				// thread that calls handleEvent, or both will stall.
				if(callback != null) {
					callback.invoke();
				}
			}
			else if (ObjectUtil.areEqual(localMessage.getMessageType(), MessageTypes.getFailMessage()))
			{
				// mark the connection as failed
				setFailed(true);

				if(callback != null) {
					callback.invoke();
				}
			}
		}
	}
}
