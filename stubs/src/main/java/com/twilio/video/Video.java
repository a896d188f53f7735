/*
 * Stand-in for Twilio's Programmable Video SDK (com.twilio:video-android), which no registry here
 * serves: only the members that the app calls. Rooms run in this process: every connect to a room
 * name joins the same local room, and the others in it are its remote participants.
 */
package com.twilio.video;

import android.content.Context;

public final class Video {
    private Video() {
    }

    /** Joins the room named in the options; the listener hears of it on the calling thread's looper. */
    public static Room connect(Context context, ConnectOptions options, Room.Listener listener) {
        Room room = new Room(options, listener);
        room.connect();
        return room;
    }
}
