/*
 * Stand-in for the bundled media SDK's client and media engine (the SDK's own `lanvozo/ManagedConnection` in src/main/java stays out: its base and its peer connection are in neither copy, and its streams stay out): a media connection on a channel: it connects to nothing remote, so it moves through the SDK's connection states (the first commit's ConnectionStateMachine) from new to connected and
 * from closing to closed in process, telling its listeners at each step; no media flows.
 */
package fm.lanvozo;

import java.util.ArrayList;
import java.util.List;

import lanvozo.ConnectionState4;
import lanvozo.ConnectionStateMachine;

public abstract class ManagedConnection {
    private final List<Action1<ManagedConnection>> onStateChange = new ArrayList<>();
    private final MediaAudioStream audioStream;
    private final MediaVideoStream videoStream;
    private final ConnectionStateMachine stateMachine = new ConnectionStateMachine();

    protected ManagedConnection(MediaAudioStream audioStream, MediaVideoStream videoStream) {
        this.audioStream = audioStream;
        this.videoStream = videoStream;
    }

    public MediaAudioStream getAudioStream() { return audioStream; }

    public MediaVideoStream getVideoStream() { return videoStream; }

    public ConnectionState4 getState() { return stateMachine.getCurrentState(); }

    public synchronized void addOnStateChange(Action1<ManagedConnection> action) { onStateChange.add(action); }

    private void moveTo(ConnectionState4 next) {
        List<Action1<ManagedConnection>> listeners;
        synchronized (this) {
            if (!stateMachine.transitionTo(next)) return;
            listeners = new ArrayList<>(onStateChange);
        }
        for (Action1<ManagedConnection> listener : listeners) listener.invoke(this);
    }

    public Future<Object> connect() {
        if (getState() != ConnectionState4.New) return Future.resolved(null);
        moveTo(ConnectionState4.Initializing);
        moveTo(ConnectionState4.Connecting);
        moveTo(ConnectionState4.Connected);
        return Future.resolved(null);
    }

    public Future<Object> close() {
        moveTo(ConnectionState4.Closing);
        moveTo(ConnectionState4.Closed);
        return Future.resolved(null);
    }

    /** The connection's statistics: nothing is sent or received, so no stream has any. */
    public Future<MediaConnectionStats> getStats() {
        return Future.resolved(new MediaConnectionStats(null, null));
    }
}
