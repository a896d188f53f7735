/*
 * Stand-in for the bundled media SDK's client and media engine (the SDK's own `lanvozo/ManagedConnection` in src/main/java stays out: its base and its peer connection are in neither copy, and its streams stay out): a media connection on a channel: it connects to nothing remote, so it moves from new to connected and
 * from closing to closed in process, telling its listeners at each step; no media flows.
 */
package fm.lanvozo;

import java.util.ArrayList;
import java.util.List;

public abstract class ManagedConnection {
    private final List<Action1<ManagedConnection>> onStateChange = new ArrayList<>();
    private final MediaAudioStream audioStream;
    private final MediaVideoStream videoStream;
    private ManagedConnectionState state = ManagedConnectionState.New;

    protected ManagedConnection(MediaAudioStream audioStream, MediaVideoStream videoStream) {
        this.audioStream = audioStream;
        this.videoStream = videoStream;
    }

    public MediaAudioStream getAudioStream() { return audioStream; }

    public MediaVideoStream getVideoStream() { return videoStream; }

    public synchronized ManagedConnectionState getState() { return state; }

    public synchronized void addOnStateChange(Action1<ManagedConnection> action) { onStateChange.add(action); }

    private void moveTo(ManagedConnectionState next) {
        List<Action1<ManagedConnection>> listeners;
        synchronized (this) {
            state = next;
            listeners = new ArrayList<>(onStateChange);
        }
        for (Action1<ManagedConnection> listener : listeners) listener.invoke(this);
    }

    public Future<Object> connect() {
        if (getState() != ManagedConnectionState.New) return Future.resolved(null);
        moveTo(ManagedConnectionState.Connecting);
        moveTo(ManagedConnectionState.Connected);
        return Future.resolved(null);
    }

    public Future<Object> close() {
        ManagedConnectionState now = getState();
        if (now == ManagedConnectionState.Closed || now == ManagedConnectionState.Closing) return Future.resolved(null);
        moveTo(ManagedConnectionState.Closing);
        moveTo(ManagedConnectionState.Closed);
        return Future.resolved(null);
    }

    /** The connection's statistics: nothing is sent or received, so no stream has any. */
    public Future<MediaConnectionStats> getStats() {
        return Future.resolved(new MediaConnectionStats(null, null));
    }
}
