/*
 * Records a session event's type, description, label and session description, and works out from
 * the SDP which media kinds the session carries. handleMessage runs under a single lock: add
 * messages are queued in arrival order, while ended and closed messages set their flags and run
 * pendingCallback when one is present. Any other message type is ignored.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

import java.util.ArrayList;
import java.util.List;
import sdp.MediaDescription;
import sdp.MediaTypeNames;

public class SessionEventDispatcher {

    private List<Action> callbacks = new ArrayList<Action>();
    private Action pendingCallback = null;
    /**
     * This lock serializes handleMessage, so the queue and the ended and closed flags change one
     * message at a time.
     */
    private Object lock = new Object();

    private ArrayList<SignalingMessage> pendingMessages = new ArrayList<SignalingMessage>();

    private ConnectionHandle connection;

    private void setConnection(ConnectionHandle value){
        connection = value;
    }
    
    private String label;

    private void setLabel(String value){
        label = value;
    }

    private boolean hasVideo;

    private void setHasVideo(boolean value){
        hasVideo = value;
    }

    private boolean hasAudio;

    private void setHasAudio(boolean value){
        hasAudio = value;
    }

    private boolean hasData;

    private void setHasData(boolean value){
        hasData = value;
    }

    private SessionDescription context;
    public SessionDescription getContext(){
        return context;
    }

    private void setContext(SessionDescription value){
        context = value;
    }

    private EventType type;

    private void setType(EventType value){
        type = value;
    }

    private boolean ended;

    private void setEnded(boolean value){
        ended = value;
    }

    private String description;

    private void setDescription(String value){
        description = value;
    }

    private boolean closed;

    private void setClosed(boolean value){
        closed = value;
    }

    SessionEventDispatcher(ConnectionHandle connection, EventType type, String description, String label, SessionDescription context) {
        setConnection(connection);
        setType(type);
        setDescription(description);
        setLabel(label);
        // setContext must run before the loop below, because the loop reads the session
        // description through getContext; a null context would throw there.
        setContext(context);

        // Each media description is compared with the audio, video and application names, and any
        // other media type is ignored. The flags are only ever set to true, so repeated
        // descriptions are harmless: two audio sections still give hasAudio as true.
        for (MediaDescription mediaDescription : getContext().getSdpMessage().getMediaDescriptions()){
            if (ObjectUtil.areEqual(mediaDescription.getMedia().getValue(), MediaTypeNames.getAudioName())){
                setHasAudio(true);
            }
            else if (ObjectUtil.areEqual(mediaDescription.getMedia().getValue(), MediaTypeNames.getVideoName())){
                setHasVideo(true);
            }
            else if (ObjectUtil.areEqual(mediaDescription.getMedia().getValue(), MediaTypeNames.getApplicationName())){
                setHasData(true);
            }
        }
    }

    /**
     * pendingCallback is run while the lock is held, so it executes before any other handleMessage
     * call can proceed.
     */
    void handleMessage(SignalingMessage msg) {
        synchronized (lock) {
            if (ObjectUtil.areEqual(msg.getType(), SignalingTypes.getAddType())) {
                pendingMessages.add(msg);
            } else if (ObjectUtil.areEqual(msg.getType(), SignalingTypes.getEndedType())) {
                setEnded(true);
                if (pendingCallback != null) {
                    pendingCallback.invoke();
                }
            } else if (ObjectUtil.areEqual(msg.getType(), SignalingTypes.getClosedType())) {
                setClosed(true);
                if (pendingCallback != null) {
                    pendingCallback.invoke();
                }
            }
        }
    }
}
