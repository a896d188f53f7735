/*
 * Gives every audio, data and video track callback shown here an empty body, so an implementer
 * overrides only the events it cares about and inherits no-ops for the rest. Nothing is stored and
 * no state is shared between callbacks. Because each body is empty, overriding one callback never
 * needs a super call, and whatever a callback receives, including a track or an exception, is
 * dropped unless overridden.
 */
package app.call

import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.TwilioException

/** Default implementation of the RemoteParticipant callbacks, clients can selectively override these as needed. */
interface RemoteParticipantListener : RemoteParticipant.Listener {
    /**
     * Audio callbacks: publish, unpublish, enable, disable, subscribe, unsubscribe and
     * subscription failure all do nothing by default.
     */
    override fun onAudioTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
    ) {}

    override fun onAudioTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
    ) {}

    override fun onAudioTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
    ) {}

    /**
     * Only subscription delivers the RemoteAudioTrack object itself, so code needing the track
     * must override this.
     */
    override fun onAudioTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack,
    ) {}

    /**
     * A failed audio subscription is silently ignored unless an implementer overrides this to
     * report the TwilioException.
     */
    override fun onAudioTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        twilioException: TwilioException,
    ) {}

    override fun onAudioTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
    ) {}

    /**
     * The track is passed again here, so a reference kept from onAudioTrackSubscribed can be
     * released.
     */
    override fun onAudioTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteAudioTrackPublication: RemoteAudioTrackPublication,
        remoteAudioTrack: RemoteAudioTrack,
    ) {}

    /**
     * Data track callbacks follow the same pattern, with no enable or disable pair.
     */
    override fun onDataTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
    ) {}

    override fun onDataTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack,
    ) {}

    /**
     * Data subscription failures are dropped by default as well.
     */
    override fun onDataTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        twilioException: TwilioException,
    ) {}

    override fun onDataTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
    ) {}

    override fun onDataTrackUnsubscribed(
        remoteParticipant: RemoteParticipant,
        remoteDataTrackPublication: RemoteDataTrackPublication,
        remoteDataTrack: RemoteDataTrack,
    ) {}

    /**
     * Video callbacks mirror the audio ones, each also empty.
     */
    override fun onVideoTrackPublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
    ) {}

    override fun onVideoTrackUnpublished(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
    ) {}

    override fun onVideoTrackEnabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
    ) {}

    /**
     * A failed video subscription is ignored unless overridden.
     */
    override fun onVideoTrackSubscriptionFailed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        twilioException: TwilioException,
    ) {}

    override fun onVideoTrackDisabled(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
    ) {}

    /**
     * The RemoteVideoTrack arrives only here.
     */
    override fun onVideoTrackSubscribed(
        remoteParticipant: RemoteParticipant,
        remoteVideoTrackPublication: RemoteVideoTrackPublication,
        remoteVideoTrack: RemoteVideoTrack,
    ) {}
}
