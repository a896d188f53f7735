/*
 * Configures a transport, built on AbstractSctpTransport, for media that is only sent from this
 * side. The constructor removes the receive half of each stream's direction. createMessage pins
 * the session's audio to a single Opus format and its video to a single VP8 format before building
 * the session record. createOfferMessage wraps the SDP JSON either as a channel binding or as a
 * connection layout, depending on whether a layout ID is set, and SDP may be sent only when
 * SdpDirectionUtil reports it as sending.
 */
package lanvozo;

public class AudioLocalMedia extends AbstractSctpTransport
{
    AudioLocalMedia(Object owner, String clientId, String signallingUrl, String tag, String userId, String deviceId, Transform<SignallingMessage, AwaitableResult<SignallingMessage>> tokenProvider, AudioStream audioStream, VideoStream videoStream, ApplicationStream dataStream, String connectionTag, boolean noHostCandidates)
    {
        super(owner, clientId, signallingUrl, tag, userId, deviceId, tokenProvider, audioStream, videoStream, dataStream, connectionTag, noHostCandidates);

        if (audioStream != null)
        {
            // Removes the receive half of the direction: SendReceive becomes SendOnly and
            // ReceiveOnly becomes Inactive, while SendOnly and Inactive are left as they are.
            if (ObjectUtil.equal(audioStream.getDirection(), NegotiationState.SendReceive))
            {
                audioStream.setDirection(NegotiationState.SendOnly);
            }
            else if (ObjectUtil.equal(audioStream.getDirection(), NegotiationState.ReceiveOnly))
            {
                audioStream.setDirection(NegotiationState.Inactive);
            }
        }

        if (videoStream != null)
        {
            // Video gets the same narrowing as audio, so neither stream asks to receive.
            if (ObjectUtil.equal(videoStream.getDirection(), NegotiationState.SendReceive))
            {
                videoStream.setDirection(NegotiationState.SendOnly);
            }
            else if (ObjectUtil.equal(videoStream.getDirection(), NegotiationState.ReceiveOnly))
            {
                videoStream.setDirection(NegotiationState.Inactive);
            }
        }
    }

    @Override
    protected SignallingMessage createMessage()
    {
        var session = super.getSession();

        if (session.getAudioConfig() != null)
        {
            // Replaces whatever formats were configured with one Opus entry built with 48000 and
            // 2; a null audio config is skipped.
            session.getAudioConfig().setFormats(new OutputFormat[] { new OutputFormat(AudioFormat3.getOpusName(), 48000, 2) });
        }

        if (session.getVideoConfig() != null)
        {
            // VP8 is given 90000 as its only argument, and the single entry overwrites any earlier
            // video format list.
            session.getVideoConfig().setFormats(new OutputFormat[] { new OutputFormat(VideoCodecs.getVp8Name(), 90000) });
        }

        // The session passed here is the one just edited, so the record carries the pinned formats
        // along with the identity fields, the host-candidate and hidden-observer flags, and the
        // application ID.
        return SignallingMessage.createSessionRecordAlt(super.getId(), super.getClientId(), super.getConnectionTag(), super.getMediaId(), super.getUserId(), super.getDeviceId(), super.isNoHostCandidates(), super.isHiddenObserver(), session, super.getApplicationId());
    }

    @Override
    protected boolean isSendingSdpAllowed(String sdp)
    {
        return SdpDirectionUtil.isSendingSdp(sdp);
    }

    @Override
    protected SignallingMessage createOfferMessage(SessionDescription sessionDescription)
    {
        // Only a null layout ID with a non-empty layout selects the channel binding; a null ID
        // with an empty layout falls through and passes the null ID into the connection layout.
        if (super.getLayoutId() == null && !super.getLayout().isEmpty())
        {
            // A layout without a layout ID is sent as a channel binding.
            return SignallingMessage.createChannelBinding(super.getTag(), sessionDescription.toJson());
        }
        else
        {
            return SignallingMessage.createConnectionLayout(super.getLayoutId(), super.getLayout(), super.getTag(), sessionDescription.toJson());
        }
    }
}
