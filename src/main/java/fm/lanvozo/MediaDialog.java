/*
 * Sets up a media dialog that first stores an optional MediaConfig, then downgrades the audio
 * stream and context so the local side never sends. Directions change only one way: SendReceive
 * becomes ReceiveOnly, SendOnly becomes Inactive, and any other direction is left as it is. The
 * offer message is built from the config when one is present, otherwise from the local tag, and is
 * null when neither exists.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

public class MediaDialog extends TransportRequestBase
{
    private void restrictDirections(AudioStream stream, Context2 context, ApplicationStream appStream)
    {
        // The group value is cleared on each call, before any stream is checked and whether or not
        // the streams are null.
        super.setGroupValue(null);
        if (stream != null)
        {
            if (ObjectUtil.areEqual(stream.getDirection(), Direction.SendReceive))
            {
                stream.setDirection(Direction.ReceiveOnly);
            } else if (ObjectUtil.areEqual(stream.getDirection(), Direction.SendOnly))
            {
                stream.setDirection(Direction.Inactive);
            }
        }
        if (context != null)
        {
            if (ObjectUtil.areEqual(context.getDirection(), Direction.SendReceive))
            {
                context.setDirection(Direction.ReceiveOnly);
            } else if (ObjectUtil.areEqual(context.getDirection(), Direction.SendOnly))
            {
                context.setDirection(Direction.Inactive);
            }
        }
    }

    MediaDialog(Object source, String id, String optionsId, String channelId, String localUsername, String remoteUsername, Transformer<SignalingMessage, AsyncResult<SignalingMessage>> answerTransformer, MediaConfig mediaConfig, AudioStream audio, Context2 context, ApplicationStream datachannel)
    {
        super(source, id, optionsId, channelId, localUsername, remoteUsername, answerTransformer, audio, context, datachannel, null);

        // Null is accepted and stored; with no config, getConfig returns null and
        // buildOfferMessage falls back to the local tag.
        setConfig(mediaConfig);
        if (mediaConfig != null)
        {
            super.setDeviceIdValue(mediaConfig.getDeviceId());

            if (audio != null)
            {
                // The audio stream and the context receive the same remote candidate response from
                // the config.
                audio.processRemoteCandidateResponse(mediaConfig.getRemoteCandidateResponse());
            }
            if (context != null)
            {
                context.processRemoteCandidateResponse(mediaConfig.getRemoteCandidateResponse());
            }
        }

        // This runs after candidate processing, even when mediaConfig is null, so the directions
        // are always restricted.
        restrictDirections(audio, context, datachannel);
    }

    private MediaConfig mediaConfig;
    public MediaConfig getConfig()
    {
        return mediaConfig;
    }
    private void setConfig(MediaConfig value)
    {
        mediaConfig = value;
    }

    @Override
    protected boolean isMediaAllowed(String mediaName)
    {
        return MediaPolicy.isAllowed(mediaName);
    }

    @Override
    protected SignalingMessage buildOfferMessage(SessionDescription sessionDescription)
    {
        // Example: when a config is present, its channel, application and device IDs and its
        // hidden-observer flag go into a remote-connection message even if a local tag also
        // exists.
        if (getConfig() != null)
        {
            return SignalingMessage.createRemoteConnection(super.getTag(), sessionDescription.toSerializedString(), getConfig().getChannelId(), getConfig().getApplicationId(), getConfig().isHiddenObserver(), getConfig().getDeviceId());
        }
        else if (super.getLocalTag() != null)
        {
            return SignalingMessage.createMediaWithToken(super.getTag(), sessionDescription.toSerializedString(), super.getLocalTag());
        }
        else
        {
            return null;
        }
    }
}
