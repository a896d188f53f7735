/*
 * Stand-in for Twilio's Video SDK (see Video): a room of this process. Participants that joined
 * the same room name see each other's published tracks, subscribed at once.
 */
package com.twilio.video;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Room {

    /** The connected participants of each room, by room name. */
    private static final Map<String, List<Room>> ROOMS = new HashMap<>();

    private final ConnectOptions options;
    private final Listener listener;
    private final Handler handler;
    private final RemoteParticipant asRemote;
    private boolean connected;

    Room(ConnectOptions options, Listener listener) {
        this.options = options;
        this.listener = listener;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // The identity here is the token string itself, whereas the SDK reads it from inside the
        // token.
        this.asRemote = new RemoteParticipant(options.accessToken, options.videoTracks);
    }

    public String getName() {
        return options.roomName;
    }

    void connect() {
        // Only a null or empty token fails here, whereas the SDK has the service check any token.
        if (options.accessToken == null || options.accessToken.isEmpty()) {
            handler.post(() -> listener.onConnectFailure(this, new TwilioException(TwilioException.ACCESS_TOKEN_INVALID,
                    "Invalid Access Token")));
            return;
        }
        List<Room> others;
        synchronized (ROOMS) {
            List<Room> rooms = ROOMS.computeIfAbsent(options.roomName, name -> new ArrayList<>());
            others = new ArrayList<>(rooms);
            rooms.add(this);
            connected = true;
        }
        handler.post(() -> listener.onConnected(this));
        for (Room other : others) {
            other.handler.post(() -> other.listener.onParticipantConnected(other, asRemote));
        }
    }

    /** The others connected to this room. */
    public List<RemoteParticipant> getRemoteParticipants() {
        List<RemoteParticipant> participants = new ArrayList<>();
        synchronized (ROOMS) {
            List<Room> rooms = ROOMS.get(options.roomName);
            if (connected && rooms != null) {
                for (Room other : rooms) {
                    if (other != this) participants.add(other.asRemote);
                }
            }
        }
        return participants;
    }

    public void disconnect() {
        synchronized (ROOMS) {
            if (!connected) return;
            connected = false;
            List<Room> rooms = ROOMS.get(options.roomName);
            rooms.remove(this);
            if (rooms.isEmpty()) ROOMS.remove(options.roomName);
        }
        // The other rooms are not told of this leave, unlike in the SDK.
        handler.post(() -> listener.onDisconnected(this, null));
    }

    public interface Listener {
        void onConnected(Room room);

        void onConnectFailure(Room room, TwilioException twilioException);

        default void onReconnecting(Room room, TwilioException twilioException) {
        }

        default void onReconnected(Room room) {
        }

        void onDisconnected(Room room, TwilioException twilioException);

        void onParticipantConnected(Room room, RemoteParticipant remoteParticipant);

        default void onRecordingStarted(Room room) {
        }

        void onRecordingStopped(Room room);
    }
}
