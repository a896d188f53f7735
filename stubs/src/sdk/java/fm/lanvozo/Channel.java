/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): a channel that registered clients share: it tells of clients joining and leaving and of messages,
 * as its Client hears them from the gateway, and opens the connections that send and receive media on it.
 */
package fm.lanvozo;

import java.util.ArrayList;
import java.util.List;

import lanvozo.BiEventHandler;

public class Channel {
    private final String id;
    private final List<Action1<ClientInfo>> onRemoteClientJoin = new ArrayList<>();
    private final List<Action1<ClientInfo>> onRemoteClientLeave = new ArrayList<>();
    private final List<BiEventHandler<ClientInfo, String>> onMessage = new ArrayList<>();

    public Channel(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    public synchronized void addOnRemoteClientJoin(Action1<ClientInfo> action) { onRemoteClientJoin.add(action); }

    public synchronized void addOnRemoteClientLeave(Action1<ClientInfo> action) { onRemoteClientLeave.add(action); }

    public synchronized void addOnMessage(BiEventHandler<ClientInfo, String> action) { onMessage.add(action); }

    public SfuUpstreamConnection createSfuUpstreamConnection(MediaAudioStream audioStream, MediaVideoStream videoStream) {
        return new SfuUpstreamConnection(audioStream, videoStream);
    }

    public SfuDownstreamConnection createSfuDownstreamConnection(ClientInfo remoteClient, MediaAudioStream audioStream,
            MediaVideoStream videoStream) {
        return new SfuDownstreamConnection(remoteClient, audioStream, videoStream);
    }

    void remoteClientJoined(ClientInfo client) {
        for (Action1<ClientInfo> action : new ArrayList<>(onRemoteClientJoin)) action.invoke(client);
    }

    void remoteClientLeft(ClientInfo client) {
        for (Action1<ClientInfo> action : new ArrayList<>(onRemoteClientLeave)) action.invoke(client);
    }

    void messageReceived(ClientInfo client, String message) {
        for (BiEventHandler<ClientInfo, String> action : new ArrayList<>(onMessage)) action.invoke(client, message);
    }
}
