/*
 * Holds the negotiation state of one media stream: its first and second connection legs, bundling,
 * encryption modes, send and receive flags, and local, peer and remote session details. That state
 * is pushed into each leg's gatherer and DTLS transport while the stream is unbundled.
 * applyNegotiation fills it from StreamParameters during outgoing negotiation, and populateMessage
 * copies it out into a PeerMessage. Bundling replaces both legs with the default leg, keeps the
 * displaced legs in bundledLegs and stops per-leg updates; going back to unbundled throws. Changes
 * to the disabled flag reach two listener lists, and each list has a dispatcher that is created
 * when the first listener is added.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

import fm.lanvozo.SrtpProfile;

import java.util.ArrayList;
import java.util.List;
import media.sdp.MediaDescription;
import media.sdp.SdpMessage;

public abstract class AbstractMediaStream extends Stream {
    /**
     * Leg that bundled streams share. handleBundleChange reads its id whenever a first or second
     * leg is set, so it must be non-null before bundling in that case.
     */
    private ConnectionTransport defaultLeg;

    ConnectionTransport getDefaultLeg() {
        return this.defaultLeg;
    }

    void setDefaultLeg(ConnectionTransport value) {
        this.defaultLeg = value;
    }

    private BundlePolicy bundlePolicy;

    BundlePolicy getBundlePolicy() {
        return this.bundlePolicy;
    }

    void setBundlePolicy(BundlePolicy value) {
        this.bundlePolicy = value;
    }

    private boolean bundled;

    boolean isBundled() {
        return this.bundled;
    }

    void setBundled(boolean bundled) {
        // Acts only on a real change. The field is updated before handleBundleChange runs, so the
        // leg setters it calls already see bundled as true and skip the gatherer update.
        if (!ObjectUtil.areEqual(this.bundled, bundled)) {
            this.bundled = bundled;
            this.handleBundleChange(bundled);
        }
    }

    private ConnectionTransport firstLeg;

    ConnectionTransport getFirstLeg() {
        return this.firstLeg;
    }

    void setFirstLeg(ConnectionTransport value) {
        if (!ObjectUtil.areEqual(this.firstLeg, value)) {
            this.firstLeg = value;
            // An unbundled leg gets the current remote session as soon as it is attached; bundled
            // legs and null are left alone. Setting the same leg again does nothing.
            if ((value != null) && !this.isBundled()) {
                this.firstLeg.getGatherer().setRemoteSession(this.getRemoteSession());
            }
        }
    }

    private ConnectionTransport secondLeg;

    ConnectionTransport getSecondLeg() {
        return this.secondLeg;
    }

    void setSecondLeg(ConnectionTransport value) {
        if (!ObjectUtil.areEqual(this.secondLeg, value)) {
            this.secondLeg = value;
            if ((value != null) && !this.isBundled()) {
                this.secondLeg.getGatherer().setRemoteSession(this.getRemoteSession());
            }
        }
    }

    private SrtpProfile[] encryptionModes;

    public SrtpProfile getEncryptionMode() {
        // Returns the first configured mode. The array is never empty, because setEncryptionModes
        // rejects empty input and resetEncryption stores a single Null entry.
        return this.getEncryptionModes()[0];
    }

    public SrtpProfile[] getEncryptionModes() {
        return this.encryptionModes;
    }

    private StreamDisabledState requirement;

    public StreamDisabledState getRequirement() {
        return this.requirement;
    }

    private NegotiationType negotiationType;

    public NegotiationType getNegotiationType() {
        return this.negotiationType;
    }

    private SessionInfo sessionInfo;

    SessionInfo getSessionInfo() {
        return this.sessionInfo;
    }

    private void setSessionInfo(SessionInfo value) {
        this.sessionInfo = value;
    }

    private int contextId;

    public int getContextId() {
        return this.contextId;
    }

    void setContextId(int value) {
        this.contextId = value;
    }

    /**
     * Pending requests for this stream. removeBranchesByContextId removes them, and
     * populateMessage copies them out as an array.
     */
    private ArrayList<PendingRequest> branches;

    PendingRequest[] getBranchArray() {
        return this.getBranches().toArray(new PendingRequest[0]);
    }

    private ArrayList<PendingRequest> getBranches() {
        return this.branches;
    }

    private void setBranches(ArrayList<PendingRequest> value) {
        this.branches = value;
    }

    /**
     * Legs displaced by bundling. handleBundleChange only ever adds to this list.
     */
    private ArrayList<ConnectionTransport> bundledLegs;

    ConnectionTransport[] getBundledLegs() {
        return this.bundledLegs.toArray(new ConnectionTransport[0]);
    }

    DataBuffer getAudioSettings() {
        // Casts the stream parameters to StreamParameters, so any other parameter type throws
        // ClassCastException in these four getters.
        return ((StreamParameters)this.getParameters()).getAudioSettingsBuffer();
    }

    DataBuffer getVideoSettings() {
        return ((StreamParameters)this.getParameters()).getVideoSettingsBuffer();
    }

    DataBuffer getAudioLimits() {
        return ((StreamParameters)this.getParameters()).getAudioLimitsBuffer();
    }

    DataBuffer getVideoLimits() {
        return ((StreamParameters)this.getParameters()).getVideoLimitsBuffer();
    }

    private RoleNegotiator localInfo;

    RoleNegotiator getLocalInfo() {
        return this.localInfo;
    }

    private StringPair remoteSession;

    public StringPair getRemoteSession() {
        return this.remoteSession;
    }

    private RoleNegotiator peerInfo;

    RoleNegotiator getPeerInfo() {
        return this.peerInfo;
    }

    private StringPair receiveParams;

    public StringPair getReceiveParams() {
        return this.receiveParams;
    }

    private boolean sendEnabled;

    public boolean isSendEnabled() {
        return this.sendEnabled;
    }

    private boolean receiveEnabled;

    public boolean isReceiveEnabled() {
        return this.receiveEnabled;
    }

    /**
     * A Null profile means no encryption: the requirement drops to Disabled and both directions
     * turn off. For example, setEncryptionMode(Null) leaves the modes as {Null} with send and
     * receive both false.
     */
    private void resetEncryption() {
        this.requirement = StreamDisabledState.Disabled;
        this.encryptionModes = new SrtpProfile[] {SrtpProfile.Null};
        this.setSendEnabled(false);
        this.setReceiveEnabled(false);
    }

    /**
     * Hook for subclasses. applyNegotiation calls it only for incoming negotiation when the local
     * side is bundled.
     */
    protected void onStreamReady() {
    }

    AddressUtil buildRemoteAddress(ConnectionTransport leg) {
        Gatherer gatherer = null;
        if (leg != null) {
            gatherer = leg.getGatherer();
        }
        String host = "0.0.0.0";
        int port = 9;
        if (gatherer != null) {
            Item2 item = gatherer.getItem();
            if (item != null) {
                host = item.getHost();
                port = item.getPort();
            }
        }
        return new AddressUtil(host, port);
    }

    /**
     * Address and ICE data come only from the second leg. candidateAvailable is true only when
     * that leg has an active ICE transport, and with no second leg the remote address is not set
     * at all.
     */
    void populateMessage(PeerMessage message) {
        message.setId(super.getId());
        message.setType(super.getType());
        ConnectionTransport leg = this.getSecondLeg();
        boolean candidateAvailable = false;
        if (leg != null) {
            message.setRemoteAddress(this.buildRemoteAddress(leg));
            IceTransport iceTransport = leg.getIceTransport();
            if ((iceTransport != null) && iceTransport.isIceActive()) {
                message.setIceCredentials(leg.getIceTransport().getIceCredentials());
                candidateAvailable = true;
            }
        }
        message.setCandidateAvailable(candidateAvailable);
        message.setRemoteSession(this.getRemoteSession());
        message.setBranches(this.getBranchArray());
        message.setDisabled(this.getDisabled());
        message.setRequirement(this.getRequirement());
        message.setNegotiationType(this.getNegotiationType());
        message.setPeerInfo(this.getLocalInfo());
        message.setSendEnabled(this.isSendEnabled());
        message.setReceiveEnabled(this.isReceiveEnabled());
        message.setEncryptionModes(this.getEncryptionModes());
        message.setBundlePolicy(this.getBundlePolicy());
        message.setStreamInfo(super.getStreamInfo());
    }

    /**
     * The second leg is handled before the first. Each leg whose id differs from the default leg's
     * is stored in bundledLegs and replaced by the default leg; a leg already matching by id stays
     * put.
     */
    protected void handleBundleChange(boolean bundled) {
        if (!bundled) {
            throw new RuntimeException(new Exception("Transitions from the stream bundled to non-bundled state are not supported."));
        }
        ConnectionTransport secondLeg = this.getSecondLeg();
        if ((secondLeg != null) && !ObjectUtil.areEqual(secondLeg.getId(), this.getDefaultLeg().getId())) {
            this.bundledLegs.add(this.getSecondLeg());
            this.setSecondLeg(this.getDefaultLeg());
        }
        ConnectionTransport firstLeg = this.getFirstLeg();
        if ((firstLeg != null) && !ObjectUtil.areEqual(firstLeg.getId(), this.getDefaultLeg().getId())) {
            this.bundledLegs.add(this.getFirstLeg());
            this.setFirstLeg(this.getDefaultLeg());
        }
    }

    /**
     * Stores the role negotiator and, only while unbundled, hands it to each present leg's DTLS
     * transport. null is accepted, and reset passes it.
     */
    void setLocalInfo(RoleNegotiator localInfo) {
        this.localInfo = localInfo;
        ConnectionTransport secondLeg = this.getSecondLeg();
        ConnectionTransport firstLeg = this.getFirstLeg();
        if (!this.isBundled()) {
            if (secondLeg != null) {
                secondLeg.getDtlsTransport().setRoleNegotiator(this.localInfo);
            }
            if (firstLeg != null) {
                firstLeg.getDtlsTransport().setRoleNegotiator(this.localInfo);
            }
        }
    }

    void setRemoteSession(StringPair remoteSession) {
        this.remoteSession = remoteSession;
    }

    private boolean disabled;

    public boolean getDisabled() {
        return this.disabled;
    }

    /**
     * Listeners are notified only when the value actually changes.
     */
    public void setDisabled(boolean disabled) {
        if (!ObjectUtil.areEqual(this.disabled, disabled)) {
            this.disabled = disabled;
            this.raiseDisabledChange();
        }
    }

    /**
     * Parameterless listeners and listeners that receive the caller. Each list's dispatcher below
     * is null until the first add and is cleared again once the list becomes empty.
     */
    private List<Action> disabledChangeHandlers = new ArrayList<Action>();
    private List<EventHandler<Object>> disabledChangeCallers = new ArrayList<EventHandler<Object>>();
    private Action disabledChangeDispatcher = null;
    private EventHandler<Object> disabledChangeCallerDispatcher = null;

    protected void raiseDisabledChange() {
        // The dispatchers are read into locals before use. Parameterless listeners always run
        // before caller listeners, and caller listeners receive this stream.
        Action dispatcher = this.disabledChangeDispatcher;
        if (dispatcher != null) {
            dispatcher.invoke();
        }
        EventHandler<Object> dispatcherCallback = this.disabledChangeCallerDispatcher;
        if (dispatcherCallback != null) {
            dispatcherCallback.invoke(this);
        }
    }

    public void addOnDisabledChange(Action value) {
        if (value != null) {
            if (this.disabledChangeDispatcher == null) {
                this.disabledChangeDispatcher = new Action() {
                    @Override
                    public void invoke() {
                        // Iterates over a copy, so handlers added or removed during dispatch do
                        // not disturb the loop and only take effect on the next raise.
                        ArrayList<Action> handlers = new ArrayList<Action>(AbstractMediaStream.this.disabledChangeHandlers);
                        for (Action handler: handlers) {
                            handler.invoke();
                        }
                    }
                };
            }
            try {
                this.disabledChangeHandlers.add(value);
            } catch (Exception e) {
                Log.error("Could not attach event listener.", e);
            }
        }
    }

    public void addOnDisabledChangeWithCaller(EventHandler<Object> value) {
        if (value != null) {
            if (this.disabledChangeCallerDispatcher == null) {
                this.disabledChangeCallerDispatcher = new EventHandler<Object>() {
                    @Override
                    public void invoke(Object caller) {
                        // Iterates over a copy so that changes made during dispatch only apply to
                        // the next raise.
                        ArrayList<EventHandler<Object>> callers = new ArrayList<EventHandler<Object>>(AbstractMediaStream.this.disabledChangeCallers);
                        for (EventHandler<Object> evtCaller: callers) {
                            evtCaller.invoke(caller);
                        }
                    }
                };
            }
            try {
                this.disabledChangeCallers.add(value);
            } catch (Exception e) {
                Log.error("Could not attach event listener.", e);
            }
        }
    }

    /**
     * Defaults are Required, Negotiated, Aes128Strong, not bundled and send enabled. Application
     * streams start with receive off and all others with receive on. The closing
     * setDisabled(false) raises nothing because disabled is already false.
     */
    public AbstractMediaStream(MediaType type) {
        super(type);
        this.requirement = StreamDisabledState.Required;
        this.negotiationType = NegotiationType.Negotiated;
        this.bundledLegs = new ArrayList<ConnectionTransport>();
        this.setBranches(new ArrayList<PendingRequest>());
        this.setEncryptionMode(SrtpProfile.Aes128Strong);
        this.disabled = false;
        this.bundled = false;
        if (ObjectUtil.areEqual(type, MediaType.Application)) {
            this.setReceiveEnabled(false);
        }
        else {
            this.setReceiveEnabled(true);
        }
        this.setSendEnabled(true);
        this.setDisabled(false);
    }

    void setPeerInfo(RoleNegotiator peerInfo) {
        this.peerInfo = peerInfo;
    }

    void setReceiveParams(StringPair rcvPrms) {
        this.receiveParams = rcvPrms;
    }

    /**
     * Null routes to resetEncryption; any other profile becomes a one-element mode list.
     */
    public void setEncryptionMode(SrtpProfile encMode) {
        if (!ObjectUtil.areEqual(encMode, SrtpProfile.Null)) {
            this.setEncryptionModes(new SrtpProfile[] {encMode});
        }
        else {
            this.resetEncryption();
        }
    }

    /**
     * Throws on null or empty input. Only a lone Null entry resets, so {Aes128Strong, Null} is
     * stored as given, and the array reference is kept rather than copied.
     */
    public void setEncryptionModes(SrtpProfile[] encModes) {
        if ((encModes == null) || (ArrayUtil2.length(encModes) == 0)) {
            throw new RuntimeException(new Exception("At least one encryption mode must be specified."));
        }
        if ((ArrayUtil2.length(encModes) == 1) && ObjectUtil.areEqual(encModes[0], SrtpProfile.Null)) {
            this.resetEncryption();
        }
        else {
            this.encryptionModes = encModes;
        }
    }

    public void setSendEnabled(boolean sendEnabled) {
        this.sendEnabled = sendEnabled;
    }

    public void setReceiveEnabled(boolean receiveEnabled) {
        this.receiveEnabled = receiveEnabled;
    }

    void addBranch(PendingRequest branch) {
        this.getBranches().add(branch);
    }

    /**
     * Loops over an array snapshot so that removing from the list inside the loop is allowed.
     * Every branch whose stream has the given context id is removed.
     */
    void removeBranchesByContextId(int contextId) {
        ArrayList<PendingRequest> branches = this.getBranches();
        for (PendingRequest branch: branches.toArray(new PendingRequest[0])) {
            if (branch.getStream().getContextId() == contextId) {
                this.getBranches().remove(branch);
            }
        }
    }

    /**
     * Pushes the remote session and local info into both legs again, second leg first, skipping
     * null legs, gatherers and transports. Does nothing while bundled.
     */
    void applySettings() {
        if (!this.isBundled()) {
            for (ConnectionTransport leg: new ConnectionTransport[] {this.getSecondLeg(), this.getFirstLeg()}) {
                if (leg != null) {
                    Gatherer gatherer = leg.getGatherer();
                    DtlsTransport transport = leg.getDtlsTransport();
                    if (gatherer != null) {
                        gatherer.setRemoteSession(this.getRemoteSession());
                    }
                    if (transport != null) {
                        transport.setRoleNegotiator(this.getLocalInfo());
                    }
                }
            }
        }
    }

    /**
     * Parameters are copied only for outgoing negotiation that ends unbundled. For example, with
     * outgoing, bundle support, MaxCompatibility, bundledLocal true and bundledRemote false, the
     * stream stays unbundled and everything is copied. Incoming negotiation only fires
     * onStreamReady, and only when bundledLocal is true.
     */
    void applyNegotiation(boolean incoming, boolean bundledLocal, boolean bundledRemote) {
        StreamParameters parameters = (StreamParameters)this.getParameters();
        if (!incoming) {
            // Only outgoing negotiation decides bundling. It needs bundle support and either
            // MaxBundle, or MaxCompatibility when local and remote are both bundled. If this
            // yields false while already bundled, handleBundleChange throws.
            this.setBundled(parameters.isBundleSupported() && (ObjectUtil.areEqual(this.getBundlePolicy(), BundlePolicy.MaxBundle) || (ObjectUtil.areEqual(this.getBundlePolicy(), BundlePolicy.MaxCompatibility) && (bundledLocal && bundledRemote))));
            if (!this.isBundled()) {
                this.setSendEnabled(parameters.isSendEnabled());
                this.setReceiveEnabled(parameters.isReceiveEnabled());
                this.setEncryptionMode(parameters.getEncryptionMode());
                this.setPeerInfo(parameters.getPeerInfo());
                ConnectionTransport secondLeg = this.getSecondLeg();
                ConnectionTransport firstLeg = this.getFirstLeg();
                if (secondLeg != null) {
                    // The second leg takes the local address and the first leg the remote address.
                    secondLeg.getIceTransport().setAddress(parameters.getLocalAddress());
                }
                if (firstLeg != null) {
                    Item2 remoteAddress = parameters.getRemoteAddress();
                    if (remoteAddress != null) {
                        // fall back to the local host when the remote host is empty
                        if (StringUtil.isEmpty(remoteAddress.getHost())) {
                            Item2 localAddress = parameters.getLocalAddress();
                            if (localAddress != null) {
                                // This edits the parameters' own remote address object, so the
                                // next line reads it back with the filled host.
                                remoteAddress.setHost(localAddress.getHost());
                            }
                        }
                        firstLeg.getIceTransport().setAddress(parameters.getRemoteAddress());
                    }
                }
                this.setSessionInfo(parameters.getSessionInfo());
                this.setRemoteSession(parameters.getRemoteSession());
                this.setReceiveParams(parameters.getReceiveParams());
                // Sends the same propagation flag to both legs' ICE transports.
                this.propagateContextId(parameters.isContextPropagated());
                super.setSettings(parameters.getSettings());
            }
        }
        if (incoming && bundledLocal) {
            this.onStreamReady();
        }
    }

    /**
     * Skips a leg that is null or has no ICE transport.
     */
    private void propagateContextId(boolean value) {
        ConnectionTransport secondLeg = this.getSecondLeg();
        ConnectionTransport firstLeg = this.getFirstLeg();
        if ((secondLeg != null) && (secondLeg.getIceTransport() != null)) {
            secondLeg.getIceTransport().setPropagateContextId(value);
        }
        if ((firstLeg != null) && (firstLeg.getIceTransport() != null)) {
            firstLeg.getIceTransport().setPropagateContextId(value);
        }
    }

    void reset() {
        // Legs are cleared first, so the setLocalInfo(null) that follows finds no legs and touches
        // no DTLS transport. Clearing a leg to null pushes nothing to it.
        this.setFirstLeg(null);
        this.setSecondLeg(null);
        this.setRemoteSession(null);
        this.setLocalInfo(null);
    }

    /**
     * Copies only the remote session, local info, receive params and peer info; legs, encryption
     * and flags stay as they are. setLocalInfo also pushes the copied info into this stream's
     * unbundled legs.
     */
    void copyFrom(AbstractMediaStream source) {
        this.setRemoteSession(source.getRemoteSession());
        this.setLocalInfo(source.getLocalInfo());
        this.setReceiveParams(source.getReceiveParams());
        this.setPeerInfo(source.getPeerInfo());
    }

    abstract MediaDescription createTransport(SdpMessage remoteSdp, boolean nonRestartNegotiation, boolean networkReset, boolean isOffer, BundlePolicy bundlePolicy);

    /**
     * When the value is an EventListener, the stored handler with the same id is removed in its
     * place, so an equal but separate wrapper still detaches. Removal errors are swallowed, and an
     * empty list clears the dispatcher so raiseDisabledChange skips it until the next add.
     */
    public void removeOnDisabledChange(Action value) {
        if (value instanceof EventListener) {
            Action byId = ObjectUtil.findActionById(this.disabledChangeHandlers, ((EventListener)value).getId());
            if (byId != null) {
                value = byId;
            }
        }
        try {
            this.disabledChangeHandlers.remove(value);
        }
        catch (Exception ex) {}
        if (this.disabledChangeHandlers.size() == 0) {
            this.disabledChangeDispatcher = null;
        }
    }

    /**
     * Same removal flow for caller listeners, matched by IdentifiedCallback id.
     */
    public void removeOnDisabledChangeWithCaller(EventHandler<Object> value) {
        if (value instanceof IdentifiedCallback) {
            EventHandler<Object> byId = ObjectUtil.findEventHandlerById(this.disabledChangeCallers, ((IdentifiedCallback)value).getId());
            if (byId != null) {
                value = byId;
            }
        }
        try {
            this.disabledChangeCallers.remove(value);
        }
        catch (Exception ex) {}
        if (this.disabledChangeCallers.size() == 0) {
            this.disabledChangeCallerDispatcher = null;
        }
    }
}
