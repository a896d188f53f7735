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
import lanvozo.a1_2
import lanvozo.df_2
import lanvozo.h1_2
import lanvozo.i0_2
import lanvozo.md_2
import lanvozo.oc_2
import lanvozo.pc_2
import lanvozo.x1_2
import lanvozo.y1_2
import org.json.JSONException
import org.json.JSONObject

class CallMediaManager(
    private val context: Context,
    private val aecContext: EchoCancelContext,
    private val blurLocalMedia: BlurredVideoSession.Factory,
    private val defaultLocalMedia: PreviewBlurSession,
    private val connectionState: ConnectionQualityMonitor
) {
    private var session: h1_2? = null
    /**
     * setup must run before start, because registering to the channel reads this lateinit
     * property.
     */
    private lateinit var callData: LanvoZoCallData

    private var localMedia: BlurSessionBase? = null
    private var remoteMedia: PreviewSession? = null

    private var primaryChannel: a1_2? = null
    private var secondaryChannel: a1_2? = null

    private var localConnection: pc_2? = null
    private var remoteConnection: oc_2? = null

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

    /**
     * onLocalMediaUpdated and channel registration happen only after local media has started; if
     * the start fails, the call disconnects with "LocalMediaFailed".
     */
    fun start(settings: BlurSettings?) {
        localMedia = settings.resolveLocalMedia()

        localMedia?.startAsync()
            ?.m({
                onLocalMediaUpdated(localMedia)
                registerToChannel()
            }, {
                onDisconnect("LocalMediaFailed")
            })
    }

    /**
     * Null settings fall back to defaultLocalMedia.
     */
    private fun BlurSettings?.resolveLocalMedia(): BlurSessionBase {
        return this
            ?.let(blurLocalMedia::create)
            ?.start()
            ?: defaultLocalMedia.start()
    }

    private fun registerToChannel() {
        session = h1_2(
            callData.lanvoZoParams.gatewayUrl(),
            callData.lanvoZoParams.applicationId(),
            callData.lanvoZoParams.sharedSecret(),
            callData.lanvoZoParams.userId(),
            null,
            emptyArray(),
        )

        session?.M0("visitor")
        session?.I0(false)

        val promise = session?.D0(callData.lanvoZoParams.channelId())

        promise?.m({ lanvoZoChannels ->
            selectChannels(lanvoZoChannels)
        }, {
            onDisconnect("Unable to register to channel")
        })
    }

    /**
     * Channels are matched by id, and one that is not found stays null.
     */
    private fun selectChannels(channels: Array<a1_2>) {
        primaryChannel =
            channels.find { it.id == callData.lanvoZoParams.primaryChannelId() }
        secondaryChannel =
            channels.find { it.id == callData.lanvoZoParams.secondaryChannelId() }

        subscribeChannelEvents()
        createLocalConnection()
    }

    private fun subscribeChannelEvents() {
        // Without the primary channel, no listeners are registered, not even the secondary
        // channel's message listener.
        if (primaryChannel == null) {
            return
        }

        // Only participants tagged "inmate" get a remote connection.
        primaryChannel?.E {
            if (it.T() == "inmate")
                connectRemote(it)
        }

        primaryChannel?.D {
            if (it.T() == "inmate" || it.T() == "visitor")
                onDisconnect("ParticipantLeft")
        }

        secondaryChannel?.C { _, message ->
            try {
                val messageObj = JSONObject(message)
                val author = messageObj.get("author")
                val body = messageObj.get("body")
                if (author == "operator" && body == "disconnect_and_disable") {
                    onDisconnect("RoomDisconnected")
                }
            } catch (e: JSONException) {
            }
        }
    }

    private fun createLocalConnection() {
        // Returns without creating a connection when either the primary channel or the local media
        // is missing.
        primaryChannel ?: return
        localMedia ?: return

        val audioStream = i0_2(localMedia)

        val videoStream = df_2(localMedia)
        videoStream.p5(md_2.Disabled)

        localConnection = primaryChannel?.J(audioStream, videoStream)
        localConnection?.g2()
    }

    private fun connectRemote(remoteInfo: x1_2) {
        remoteMedia = PreviewSession(context, aecContext)
        onRemoteMediaUpdated(remoteMedia)

        val remoteAudio = i0_2(localMedia, remoteMedia)

        val remoteVideo = df_2(localMedia, remoteMedia)
        remoteVideo.p5(md_2.Disabled)

        val previousConnection = remoteConnection
        remoteConnection = primaryChannel?.G(remoteInfo, remoteAudio, remoteVideo)
        remoteConnection?.g2()
        previousConnection?.r0()

        observeRemoteConnection()

        // On Closing or Failing of the current connection, the current remoteMedia goes to
        // onRemoveMedia before a disconnect with a null reason.
        remoteConnection?.addOnStateChange { state ->
            if (state !== remoteConnection) return@addOnStateChange
            if (state.M1() == y1_2.Closing
                || state.M1() == y1_2.Failing) {

                remoteMedia?.let(onRemoveMedia)
                onDisconnect(null)
            }
        }
    }

    private fun observeRemoteConnection() {
        remoteConnection?.let {
            // Each bitrate reading from the monitor is passed on as the connection state.
            connectionState.observeBitrate(it) { bitrate -> onConnectionStateChange(bitrate) }
        }
    }

    /**
     * Connections close before the session does, and localMedia.P runs only after y0 completes.
     */
    fun stop() {
        localConnection?.r0()
        remoteConnection?.r0()

        session?.P0()
        localMedia?.y0()?.l {
            localMedia?.P()
        }
    }
}
