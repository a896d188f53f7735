/*
 * Base for a connection whose audio, video and data streams run through a WebSocket manager, with
 * a guarded lifecycle state and state-change listeners. The constructor files the given streams
 * into per-type lists and sets defaults. open sets Connecting and gets the manager from the
 * subclass; beginStreaming and applyMuteStatus then drive that manager, so they need open first.
 * close and fail go through transition, which sets Closing or Failing at once and the final state
 * later. setState keeps a closing and a failing connection from overriding each other and notifies
 * listeners through one dispatcher.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

import fm.lanvozo.MessageBase2;

import java.util.ArrayList;
import java.util.List;

abstract class BaseConnection<TConnection extends BaseConnection<TConnection, TStream, TAudioStream, TVideoStream, TDataStream, TDataChannel>,
        TStream extends Stream,
        TAudioStream extends MediaStream,
        TVideoStream extends VideoStream,
        TDataStream extends DataStream<TDataChannel>,
        TDataChannel>
        extends MessageBase2
{
    private static Logger logger = Log2.getLogger(WssConnection.class);

    private List<BiEventHandler<String, String>> logHandlers =
            new ArrayList<BiEventHandler<String, String>>();

    private BiEventHandler<String, String> logHandler = null;

    private String id;
    public String getId()
    {
        return this.id;
    }

    /**
     * Handed to the manager when streaming starts: localMedia and remoteMedia for media,
     * mediaCollection for data.
     */
    LocalMedia localMedia;
    LocalMedia remoteMedia;
    MediaCollection mediaCollection;

    private ConnectResult connectResult;
    public ConnectResult getConnectResult()
    {
        return this.connectResult;
    }

    public void setConnectResult(ConnectResult value)
    {
        this.connectResult = value;
    }

    private boolean autoStart;
    public void setAutoStart(boolean value)
    {
        this.autoStart = value;
    }

    private int timeout;
    public void setTimeout(int value)
    {
        this.timeout = value;
    }

    private int maxRetries;
    public void setMaxRetries(int value)
    {
        this.maxRetries = value;
    }

    private List<EventHandler<TConnection>> connectHandlers =
            new ArrayList<EventHandler<TConnection>>();

    private EventHandler<TConnection> connectHandler = null;

    private List<EventHandler<TConnection>> disconnectHandlers =
            new ArrayList<EventHandler<TConnection>>();

    private EventHandler<TConnection> disconnectHandler = null;

    private List<BiEventHandler<TConnection, PendingRequest>> requestHandlers =
            new ArrayList<BiEventHandler<TConnection, PendingRequest>>();

    private BiEventHandler<TConnection, PendingRequest> requestHandler = null;

    private List<BiEventHandler<TConnection, SessionDescription>> offerHandlers =
            new ArrayList<BiEventHandler<TConnection, SessionDescription>>();

    private BiEventHandler<TConnection, SessionDescription> offerHandler = null;

    private List<BiEventHandler<TConnection, PendingRequest>> responseHandlers =
            new ArrayList<BiEventHandler<TConnection, PendingRequest>>();

    private BiEventHandler<TConnection, PendingRequest> responseHandler = null;

    private List<BiEventHandler<TConnection, SessionDescription>> answerHandlers =
            new ArrayList<BiEventHandler<TConnection, SessionDescription>>();

    private BiEventHandler<TConnection, SessionDescription> answerHandler = null;

    private List<EventHandler<TConnection>> failureHandlers =
            new ArrayList<EventHandler<TConnection>>();

    private EventHandler<TConnection> failureHandler = null;

    /**
     * The only handler dispatchStateChange calls; it fans out to stateChangedHandlers. It is
     * created on the first add and cleared when the list empties.
     */
    private EventHandler<TConnection> stateChangedHandler = null;
    private List<EventHandler<TConnection>> stateChangedHandlers =
            new ArrayList<EventHandler<TConnection>>();

    /**
     * Null handlers are ignored. The list allows duplicates, so a handler added twice is called
     * twice per change.
     */
    public void addOnStateChange(EventHandler<TConnection> handler)
    {
        if (handler == null)
        {
            return;
        }

        if (stateChangedHandler == null)
        {
            stateChangedHandler = new EventHandler<TConnection>()
            {
                @Override
                public void invoke(TConnection connection)
                {
                    // iterate over a snapshot so handlers may detach themselves
                    for (EventHandler<TConnection> h : new ArrayList<EventHandler<TConnection>>(stateChangedHandlers))
                        h.invoke(connection);
                }
            };
        }

        try
        {
            stateChangedHandlers.add(handler);
        }
        catch (Exception ex)
        {
            Log.error("Could not attach event listener.", ex);
        }
    }

    /**
     * An IdentifiedCallback is matched by id, so a different instance with the same id removes the
     * stored one. Once the list is empty the dispatcher is dropped, and state changes notify
     * nobody until the next add.
     */
    public void removeOnStateChange(EventHandler<TConnection> handler)
    {
        EventHandler<TConnection> handlerToRemove = handler;

        if (handlerToRemove instanceof IdentifiedCallback)
        {
            String id = ((IdentifiedCallback)handlerToRemove).getId();
            EventHandler<TConnection> found = ObjectUtil.findById(stateChangedHandlers, id);
            if (found != null)
            {
                handlerToRemove = found;
            }
        }

        // Removing a handler that is not in the list does nothing, and ArrayList.remove drops only
        // the first match, so a handler added twice needs two removals.
        try
        {
            stateChangedHandlers.remove(handlerToRemove);
        }
        catch (Exception ex)
        {
        }

        if (stateChangedHandlers.size() == 0)
        {
            stateChangedHandler = null;
        }
    }

    /**
     * Lets transition run at most once: it is set on the first close or fail and not cleared here,
     * so later close or fail calls return false.
     */
    private boolean transitioning = false;
    /**
     * Applies the requested state unless it equals the current one or the terminal rules forbid
     * it, and notifies listeners on each applied change. Closing and Failing exclude each other
     * and are ignored after Failed or Closed. Closed after Failed is ignored, and after Failing it
     * becomes Failed instead; Failed after Closed is ignored, and after Closing it becomes Closed
     * instead. So the end state follows whichever of close or fail began first: from Closing,
     * setState(Failed) ends in Closed with one notification.
     */
    public void setState(ConnectionState4 state)
    {
        boolean shouldUpdate = !ObjectUtil.areEqual(this.state, state);
        if (ObjectUtil.areEqual(state, ConnectionState4.Closing))
        {
            if (ObjectUtil.areEqual(this.state, ConnectionState4.Failing) ||
                    ObjectUtil.areEqual(this.state, ConnectionState4.Failed) ||
                    ObjectUtil.areEqual(this.state, ConnectionState4.Closed))
                shouldUpdate = false;
        }
        else if (ObjectUtil.areEqual(state, ConnectionState4.Failing))
        {
            if (ObjectUtil.areEqual(this.state, ConnectionState4.Closing) ||
                    ObjectUtil.areEqual(this.state, ConnectionState4.Failed) ||
                    ObjectUtil.areEqual(this.state, ConnectionState4.Closed))
                shouldUpdate = false;
        }
        else if (ObjectUtil.areEqual(state, ConnectionState4.Closed))
        {
            if (ObjectUtil.areEqual(this.state, ConnectionState4.Failed))
                shouldUpdate = false;
            else if (ObjectUtil.areEqual(this.state, ConnectionState4.Failing))
            {
                // The move that began first wins. A Closed request during Failing finishes as
                // Failed with its own dispatch, and shouldUpdate is cleared so no second
                // notification follows. A Failed request during Closing likewise ends as Closed.
                this.state = ConnectionState4.Failed;
                dispatchStateChange();
                shouldUpdate = false;
            }
            else if (!ObjectUtil.areEqual(this.state, ConnectionState4.Closing))
            {
                // Closed from any other state, such as Connecting, is still applied; the mismatch
                // is only logged.
                logger.infoDetailed(getId(), StringUtil.concat("Transitioning to Closed state when not in Closing State. Current state: ",
                        this.state.toString()));
            }
        }
        else if (ObjectUtil.areEqual(state, ConnectionState4.Failed))
        {
            if (ObjectUtil.areEqual(this.state, ConnectionState4.Closed))
                shouldUpdate = false;
            else if (ObjectUtil.areEqual(this.state, ConnectionState4.Closing))
            {
                this.state = ConnectionState4.Closed;
                dispatchStateChange();
                shouldUpdate = false;
            }
            else if (!ObjectUtil.areEqual(this.state, ConnectionState4.Failing))
            {
                logger.infoDetailed(getId(), StringUtil.concat("Transitioning to Failed state when not in Failing State. Current state: ",
                        this.state.toString()));
            }
        }

        // Each applied change dispatches once here; the redirected cases above have already
        // dispatched.
        if (shouldUpdate)
        {
            this.state = state;
            dispatchStateChange();
        }
    }
    /**
     * With no listeners the field is null and nothing is sent. The cast holds only when
     * TConnection is the concrete subclass itself, as the self-referencing type bound expects.
     */
    private void dispatchStateChange()
    {
        EventHandler<TConnection> handler = stateChangedHandler;
        if (handler != null)
        {
            handler.invoke((TConnection) this);
        }
    }

    private ConnectionState4 state = ConnectionState4.New;
    public ConnectionState4 getState()
    {
        return this.state;
    }

    private WssManager wssManager;

    /**
     * Sets the intermediate state now and the final state later. When a manager exists, the final
     * state is set once its open promise resolves; with no manager it is set at once. Returns
     * false and does nothing if a transition has already begun. Example: close() before open()
     * goes New to Closing to Closed immediately, with two notifications.
     */
    private boolean transition(ConnectionState4 intermediateState, final ConnectionState4 finalState)
    {
        if (transitioning)
        {
            return false;
        }
        transitioning = true;

        setState(intermediateState);
        if (this.wssManager != null)
        {
            EventHandler<CloseResult> openHandler = new EventHandler<CloseResult>()
            {
                @Override
                public void invoke(CloseResult value)
                {
                    setState(finalState);
                }
            };

            wssManager.getOpenPromise().thenResolve(openHandler);
        }
        else
        {
            setState(finalState);
        }

        return true;
    }

    /**
     * True in any of the four closing or failing states, whether the move is still under way or
     * finished.
     */
    protected boolean isTerminating()
    {
        return (ObjectUtil.areEqual(state, ConnectionState4.Closed) ||
                ObjectUtil.areEqual(state, ConnectionState4.Closing) ||
                ObjectUtil.areEqual(state, ConnectionState4.Failed) ||
                ObjectUtil.areEqual(state, ConnectionState4.Failing));
    }

    /**
     * Routes by media type: Application to data, Audio to audio, Video to video. The unchecked
     * casts assume each stream's class matches its reported type. Any other type throws, and the
     * exception leaves the constructor.
     */
    private void addStream(TStream stream)
    {
        if (ObjectUtil.areEqual(stream.getType(), MediaType.Application))
        {
            dataStreams.add((TDataStream)stream);
        }
        else if (ObjectUtil.areEqual(stream.getType(), MediaType.Audio))
        {
            audioStreams.add((TAudioStream)stream);
        }
        else if (ObjectUtil.areEqual(stream.getType(), MediaType.Video))
        {
            videoStreams.add((TVideoStream)stream);
        }
        else
        {
            throw new RuntimeException(new Exception("Unsupported stream type."));
        }
    }

    /**
     * Each stream is marked attached before it is filed. An unsupported stream stops the loop, and
     * the streams before it stay added and attached.
     */
    private void addStreams(TStream[] streams)
    {
        for (TStream s : streams)
        {
            s.setAttached(true);
            addStream(s);
        }
    }

    /**
     * Defaults are auto start on, a timeout of 30 * 1000 = 30000 and one retry. An id is generated
     * only when none is given.
     */
    private void init(String id, LocalMedia localMedia, LocalMedia remoteMedia, MediaCollection mediaCollection, TStream[] streams)
    {
        this.localMedia = localMedia;
        this.remoteMedia = remoteMedia;
        this.mediaCollection = mediaCollection;
        addStreams(streams);

        setAutoStart(true);
        setTimeout(30 * 1000);
        setMaxRetries(1);

        this.id = id != null ? id : ArrayUtil.generateIdString();
    }

    public BaseConnection(String id, LocalMedia localMedia, LocalMedia remoteMedia, MediaCollection mediaCollection, TStream[] streams)
    {
        init(id, localMedia, remoteMedia, mediaCollection, streams);
    }

    /**
     * Subclasses expose these lists as arrays through the abstract getters. The getFirst methods
     * read through those getters, not the lists, and return null for a null or empty array.
     */
    protected ArrayList<TAudioStream> audioStreams = new ArrayList<TAudioStream>();
    public abstract TAudioStream[] getAudioStreams();
    public TAudioStream getFirstAudioStream()
    {
        TAudioStream[] items = getAudioStreams();
        return items != null && CameraTypes.getArrayLength(items) > 0 ? items[0] : null;
    }

    protected ArrayList<TVideoStream> videoStreams = new ArrayList<TVideoStream>();
    public abstract TVideoStream[] getVideoStreams();
    public TVideoStream getFirstVideoStream()
    {
        TVideoStream[] items = getVideoStreams();
        return items != null && CameraTypes.getArrayLength(items) > 0 ? items[0] : null;
    }

    protected ArrayList<TDataStream> dataStreams = new ArrayList<TDataStream>();

    /**
     * Must run before beginStreaming and applyMuteStatus, because both use the manager stored
     * here.
     */
    public void open(PendingRequest2 pendingLocalOffer)
    {
        logger.info(getId(), StringUtil.concat3("Creating WssManager and opening the WebSocket for connection ", getId(), "."));
        setState(ConnectionState4.Connecting);
        wssManager = createWssManager(pendingLocalOffer);
    }

    /**
     * Returns false if a close or fail has already begun.
     */
    public boolean close()
    {
        return transition(ConnectionState4.Closing, ConnectionState4.Closed);
    }

    protected abstract WssManager createWssManager(PendingRequest2 pendingLocalOffer);

    /**
     * The result is stored before the transition so Failing listeners can read it. It is stored
     * even when the transition is refused.
     */
    public void fail(ConnectResult connectResult)
    {
        setConnectResult(connectResult);

        transition(ConnectionState4.Failing, ConnectionState4.Failed);
    }

    protected abstract boolean hasData();
    protected abstract boolean hasMedia();

    /**
     * Media and data each start only if the subclass reports them, and both get the same two
     * stream ids. Bitrates come from the first stream of each kind in kbps and are passed on in
     * bps. A missing stream or a rate of 0 or less falls back to a default: a 32 kbps audio stream
     * gives 32000, and no audio stream gives 64000. No video stream gives 691000.
     */
    public void beginStreaming(int audioWebSocketStreamId, int videoWebSocketStreamId)
    {
        logger.info(getId(), StringUtil.concatArray(new String[] { "Begin streaming over WSS media connection with audioWebSocketStreamId ",
                IntegerStrings.toDecimalString(audioWebSocketStreamId), " and videoWebSocketStreamId ",
                IntegerStrings.toDecimalString(videoWebSocketStreamId), "." }));

        if (hasMedia())
        {
            TAudioStream audioStream = getFirstAudioStream();
            int audioKbps;
            int audioBitrate;
            if (audioStream != null && (audioKbps = audioStream.getBitrate()) > 0)
            {
                audioBitrate = audioKbps * 1000;
            }
            else
            {
                audioBitrate = 64 * 1000;
            }

            TVideoStream videoStream = getFirstVideoStream();
            int videoKbps;
            int videoBitrate;
            if (videoStream != null && (videoKbps = videoStream.getBitrate()) > 0)
            {
                videoBitrate = videoKbps * 1000;
            }
            else
            {
                videoBitrate = 691 * 1000;
            }

            wssManager.startMediaStreaming(localMedia, remoteMedia, audioWebSocketStreamId, videoWebSocketStreamId,
                    audioBitrate, videoBitrate);
        }

        if (hasData())
        {
            wssManager.startDataStreaming(mediaCollection, audioWebSocketStreamId, videoWebSocketStreamId);
        }
    }

    /**
     * Compares the wanted status with each kind's first stream and passes a change flag and a
     * value for each aspect (muted, inactive, data). The value is the wanted one only when it
     * differs from the current one and false otherwise, so it means something only together with
     * its flag. Media aspects are checked only when hasMedia and data only when hasData; a missing
     * stream leaves all its flags false. Example: input already muted and status muted gives
     * changeAudioMuted false and audioMuted false.
     */
    public void applyMuteStatus(MuteStatus status, final Promise<Object> promise)
    {
        boolean changeAudioMuted = false;
        boolean audioMuted = false;
        boolean changeAudioInactive = false;
        boolean audioInactive = false;
        boolean changeAudioData = false;
        boolean audioData = false;
        if (this.getFirstAudioStream() != null)
        {
            if (hasMedia())
            {
                boolean audioInputMuted = this.getFirstAudioStream().getInputMuted();
                boolean sentAudioMuted = status.getAudioMuted();
                changeAudioMuted = !ObjectUtil.areEqual(audioInputMuted, sentAudioMuted);
                audioMuted = changeAudioMuted ? sentAudioMuted : false;

                // Only a negotiation state of Inactive counts as inactive; every other state
                // counts as active.
                boolean audioInactiveCurrent = ObjectUtil.areEqual(this.getFirstAudioStream().getNegotiationState(),
                        NegotiationState.Inactive);
                boolean audioInactiveIntended = status.getAudioInactive();
                changeAudioInactive = !ObjectUtil.areEqual(audioInactiveCurrent, audioInactiveIntended);
                audioInactive = changeAudioInactive ? audioInactiveIntended : false;
            }

            if (hasData())
            {
                boolean audioDataCurrent = this.getFirstAudioStream().isDataSupported();
                boolean audioDataIntended = status.getAudioDataEnabled();
                changeAudioData = !ObjectUtil.areEqual(audioDataCurrent, audioDataIntended);
                audioData = changeAudioData ? audioDataIntended : false;
            }
        }

        boolean changeVideoMuted = false;
        boolean videoMuted = false;
        boolean changeVideoInactive = false;
        boolean videoInactive = false;
        boolean changeVideoData = false;
        boolean videoData = false;
        if (this.getFirstVideoStream() != null)
        {
            if (hasMedia())
            {
                boolean videoInputMuted = this.getFirstVideoStream().getInputMuted();
                boolean sentVideoMuted = status.getVideoMuted();
                changeVideoMuted = !ObjectUtil.areEqual(videoInputMuted, sentVideoMuted);
                videoMuted = changeVideoMuted ? sentVideoMuted : false;

                boolean videoInactiveCurrent = ObjectUtil.areEqual(this.getFirstVideoStream().getNegotiationState(),
                        NegotiationState.Inactive);
                boolean videoInactiveIntended = status.getVideoInactive();
                changeVideoInactive = !ObjectUtil.areEqual(videoInactiveCurrent, videoInactiveIntended);
                videoInactive = changeVideoInactive ? videoInactiveIntended : false;
            }

            if (hasData())
            {
                boolean videoDataCurrent = this.getFirstVideoStream().isDataSupported();
                boolean videoDataIntended = status.getVideoDataEnabled();
                changeVideoData = !ObjectUtil.areEqual(videoDataCurrent, videoDataIntended);
                videoData = changeVideoData ? videoDataIntended : false;
            }
        }

        // Called even when no flag is set. The promise is passed through unchanged; this method
        // does not settle it.
        this.wssManager.applyMuteState(promise, changeAudioMuted, audioMuted, changeAudioInactive, audioInactive,
                changeAudioData, audioData, changeVideoMuted, videoMuted, changeVideoInactive, videoInactive,
                changeVideoData, videoData);
    }
}
