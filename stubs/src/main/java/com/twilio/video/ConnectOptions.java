/* Stand-in for Twilio's Video SDK (see Video): what to join, with which local tracks. */
package com.twilio.video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConnectOptions {
    final String accessToken;
    final String roomName;
    final List<LocalAudioTrack> audioTracks;
    final List<LocalVideoTrack> videoTracks;

    private ConnectOptions(Builder builder) {
        accessToken = builder.accessToken;
        roomName = builder.roomName;
        audioTracks = Collections.unmodifiableList(new ArrayList<>(builder.audioTracks));
        videoTracks = Collections.unmodifiableList(new ArrayList<>(builder.videoTracks));
    }

    /**
     * Unlike Twilio's builder, which also takes data tracks, codec preferences and other options,
     * this stub builder sets only the room name and the audio and video tracks.
     */
    public static final class Builder {
        private final String accessToken;
        private String roomName = "";
        private List<LocalAudioTrack> audioTracks = Collections.emptyList();
        private List<LocalVideoTrack> videoTracks = Collections.emptyList();

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public Builder roomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public Builder audioTracks(List<LocalAudioTrack> audioTracks) {
            this.audioTracks = audioTracks;
            return this;
        }

        public Builder videoTracks(List<LocalVideoTrack> videoTracks) {
            this.videoTracks = videoTracks;
            return this;
        }

        public ConnectOptions build() {
            return new ConnectOptions(this);
        }
    }
}
