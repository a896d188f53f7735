/*
 * Runs the media side of one call. setup() stores the call data and the callbacks, and it must
 * come before start(), because callData is lateinit. start() opens local media. It then registers
 * a Client, picks the primary and secondary channels by id, subscribes to their events and opens
 * the upstream connection. When an "inmate" client joins the primary channel, a downstream
 * connection is opened for it. Progress, bitrate and every reason to end the call are passed back
 * through the stored callbacks, and stop() closes everything.
 */
package app.call2

import android.content.Context
import app.blur.BlurSessionBase
import app.blur.BlurSettings
import app.blur.BlurredVideoSession
import app.blur.EchoCancelContext
import app.blur.PreviewBlurSession
import app.blur.PreviewSession
import app.call4.LanvoZoCallData
import app.connection2.ConnectionQualityMonitor
import fm.lanvozo.Channel
import fm.lanvozo.Client
import fm.lanvozo.ClientInfo
import fm.lanvozo.MediaAudioStream
import fm.lanvozo.MediaVideoStream
import fm.lanvozo.SfuDownstreamConnection
import fm.lanvozo.SfuUpstreamConnection
import fm.lanvozo.StreamDirection
import lanvozo.ConnectionState4
import org.json.JSONException
import org.json.JSONObject

class CallMediaManager(
    private val context: Context,
    private val aecContext: EchoCancelContext,
    private val blurLocalMedia: BlurredVideoSession.Factory,
    private val defaultLocalMedia: PreviewBlurSession,
    private val connectionState: ConnectionQualityMonitor
) {
    private var session: Client? = null
    private lateinit var callData: LanvoZoCallData

    private var localMedia: BlurSessionBase? = null
    private var remoteMedia: PreviewSession? = null

    private var primaryChannel: Channel? = null
    private var secondaryChannel: Channel? = null

    private var localConnection: SfuUpstreamConnection? = null
    private var remoteConnection: SfuDownstreamConnection? = null

    /**
     * The callbacks start as no-ops, so events that arrive before setup() are dropped rather than
     * failing.
     */
    private var onLocalMediaUpdated: (BlurSessionBase?) -> Unit = {}
    private var onRemoteMediaUpdated: (PreviewSession?) -> Unit = {}
    private var onRemoveMedia: (PreviewSession) -> Unit = {}
    private var onDisconnect: (String?) -> Unit = {}
    private var onConnectionStateChange: (Int) -> Unit = {}

    fun setup(
        callData: LanvoZoCallData,
        onLocalMediaUpdated: (BlurSessionBase?) -> Unit,
        onRemoteMediaUpdated: (PreviewSession?) -> Unit,
        onRemoveMedia: (PreviewSession) -> Unit,
        onDisconnect: (String?) -> Unit,
        onConnectionStateChange: (Int) -> Unit
    ) {
        this.onLocalMediaUpdated = onLocalMediaUpdated
        this.onRemoteMediaUpdated = onRemoteMediaUpdated
        this.onRemoveMedia = onRemoveMedia
        this.onDisconnect = onDisconnect
        this.onConnectionStateChange = onConnectionStateChange
        this.callData = callData
    }

    fun start(settings: BlurSettings?) {
        // Keep this assignment before startAsync(), because the lambdas below and later
        // connections read the field.
        localMedia = settings.resolveLocalMedia()

        localMedia?.startAsync()
            ?.m({
                onLocalMediaUpdated(localMedia)
                registerToChannel()
            }, {
                // The first lambda publishes the media and moves on to channel registration; this
                // second lambda ends the call with the LocalMediaFailed reason.
                onDisconnect("LocalMediaFailed")
            })
    }

    /**
     * With non-null settings, this builds a blurred session through the factory and starts it. If
     * settings is null, or that chain yields null, it falls back to starting defaultLocalMedia.
     */
    private fun BlurSettings?.resolveLocalMedia(): BlurSessionBase {
        return this
            ?.let(blurLocalMedia::create)
            ?.start()
            ?: defaultLocalMedia.start()
    }

    private fun registerToChannel() {
        session = Client(
            callData.lanvoZoParams.gatewayUrl(),
            callData.lanvoZoParams.applicationId(),
            callData.lanvoZoParams.sharedSecret(),
            callData.lanvoZoParams.userId(),
            null,
            emptyArray(),
        )

        // The "visitor" tag matters to the other side, since leave events for either tag end the
        // call. stop() unregisters explicitly.
        session?.setTag("visitor")
        session?.setAutoUnregister(false)

        val promise = session?.register(callData.lanvoZoParams.channelId())

        promise?.m({ lanvoZoChannels ->
            selectChannels(lanvoZoChannels)
        }, {
            onDisconnect("Unable to register to channel")
        })
    }

    /**
     * An id that matches no channel leaves that field null. Both following calls then return early
     * when the primary channel is missing.
     */
    private fun selectChannels(channels: Array<Channel>) {
        primaryChannel =
            channels.find { it.id == callData.lanvoZoParams.primaryChannelId() }
        secondaryChannel =
            channels.find { it.id == callData.lanvoZoParams.secondaryChannelId() }

        subscribeChannelEvents()
        createLocalConnection()
    }

    private fun subscribeChannelEvents() {
        // A missing primary channel also skips the secondary channel's operator-message listener.
        if (primaryChannel == null) {
            return
        }

        primaryChannel?.addOnRemoteClientJoin {
            // Only joins tagged "inmate" get a downstream connection; other joins are ignored.
            if (it.tag == "inmate")
                connectRemote(it)
        }

        primaryChannel?.addOnRemoteClientLeave {
            if (it.tag == "inmate" || it.tag == "visitor")
                onDisconnect("ParticipantLeft")
        }

        secondaryChannel?.addOnMessage { _, message ->
            try {
                // Messages that are not JSON, or that lack "author" or "body", throw JSONException
                // and are silently ignored.
                val messageObj = JSONObject(message)
                val author = messageObj.get("author")
                val body = messageObj.get("body")
                // Both values are typed Any, so == uses equals and still matches the String
                // literals.
                if (author == "operator" && body == "disconnect_and_disable") {
                    onDisconnect("RoomDisconnected")
                }
            } catch (e: JSONException) {
            }
        }
    }

    private fun createLocalConnection() {
        primaryChannel ?: return
        localMedia ?: return

        val audioStream = MediaAudioStream(localMedia)

        val videoStream = MediaVideoStream(localMedia)
        // Only the video stream has its localDirection set to Disabled; the audio stream keeps its
        // default.
        videoStream.localDirection = StreamDirection.Disabled

        localConnection = primaryChannel?.createSfuUpstreamConnection(audioStream, videoStream)
        localConnection?.connect()
    }

    private fun connectRemote(remoteInfo: ClientInfo) {
        remoteMedia = PreviewSession(context, aecContext)
        onRemoteMediaUpdated(remoteMedia)

        // Both streams are built over the local and remote media together.
        val remoteAudio = MediaAudioStream(localMedia, remoteMedia)

        val remoteVideo = MediaVideoStream(localMedia, remoteMedia)
        remoteVideo.localDirection = StreamDirection.Disabled

        // On a repeated join, the old downstream connection is closed only after the new one is
        // created and connecting, so a connection is always held.
        val previousConnection = remoteConnection
        remoteConnection = primaryChannel?.createSfuDownstreamConnection(remoteInfo, remoteAudio, remoteVideo)
        remoteConnection?.connect()
        previousConnection?.close()

        // Bitrate from the new connection reaches onConnectionStateChange as an Int.
        observeRemoteConnection()

        // On Closing or Failing of the current connection, the current remoteMedia goes to
        // onRemoveMedia before a disconnect with a null reason.
        remoteConnection?.addOnStateChange { state ->
            if (state !== remoteConnection) return@addOnStateChange
            // For example, Failing first hands the current remoteMedia to onRemoveMedia and then
            // ends the call with a null reason.
            if (state.state == ConnectionState4.Closing
                || state.state == ConnectionState4.Failing) {

                remoteMedia?.let(onRemoveMedia)
                onDisconnect(null)
            }
        }
    }

    private fun observeRemoteConnection() {
        remoteConnection?.let {
            connectionState.observeBitrate(it) { bitrate -> onConnectionStateChange(bitrate) }
        }
    }

    /**
     * Connections are closed before the session unregisters. Local media is released last.
     */
    fun stop() {
        localConnection?.close()
        remoteConnection?.close()

        session?.unregister()
        localMedia?.y0()?.l {
            localMedia?.P()
        }
    }
}
