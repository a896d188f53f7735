/*
 * Runs a single video call. `initialize` stores the call data and the UI callbacks. `start` then
 * starts a local pipeline, registers a `Client` with the gateway, picks the media and message
 * channels, and opens an upstream connection. When a remote client tagged "inmate" joins, a
 * downstream connection is opened and its state is reported back through the callbacks. Local
 * media failure, failed registration, a participant leaving, an operator message, or the remote
 * connection closing or failing each end up in `onDisconnect`. `initialize` must run before
 * `start`, because `callData` is `lateinit`.
 */
package app.call2

import android.content.Context
import calldata.CallData
import app.network.ConnectionQualityMonitor
import blur.AbstractBlurPipeline
import blur.AecProcessorProvider
import blur.BlurSettings
import blur.LocalBlurPipeline
import blur.PreviewBlurPipeline
import blur.RemoteBlurPipeline
import fm.lanvozo.Channel
import fm.lanvozo.Client
import fm.lanvozo.ClientInfo
import lanvozo.ConnectionState4
import fm.lanvozo.MediaAudioStream
import fm.lanvozo.MediaVideoStream
import fm.lanvozo.SfuDownstreamConnection
import fm.lanvozo.SfuUpstreamConnection
import fm.lanvozo.StreamDirection
import org.json.JSONException
import org.json.JSONObject

class VideoCallController  constructor(
    private val context: Context,
    private val aecContext: AecProcessorProvider,
    private val blurLocalMedia: LocalBlurPipeline.Factory,
    private val defaultLocalMedia: PreviewBlurPipeline,
    private val connectionState: ConnectionQualityMonitor
) {

  private var session: Client?=null
  /**
   * Read by `joinChannel` and `selectChannels`; reading it before `initialize` throws
   * `UninitializedPropertyAccessException`.
   */
  private lateinit var callData: CallData
  private var localMedia: AbstractBlurPipeline? = null
  private var remoteMedia: RemoteBlurPipeline? = null
  private var primaryChannel: Channel? = null
  private var secondaryChannel: Channel? = null
  private var localConnection: SfuUpstreamConnection? = null
  private var remoteConnection: SfuDownstreamConnection? = null
  /**
   * The callbacks default to no-ops, so events that arrive before `initialize` are dropped
   * silently.
   */
  private var onLocalMediaUpdated: (AbstractBlurPipeline) -> Unit = {}
  private var onRemoteMediaUpdated: (RemoteBlurPipeline) -> Unit = {}
  private var onRemoveMedia: (RemoteBlurPipeline) -> Unit = {}
  private var onDisconnect: (String?) -> Unit = {}
  private var onConnectionStateChange: (Int) -> Unit = {}

  fun initialize(
    callData: CallData,
    onLocalMediaUpdated: (AbstractBlurPipeline) -> Unit,
    onRemoteMediaUpdated: (RemoteBlurPipeline) -> Unit,
    onRemoveMedia: (RemoteBlurPipeline) -> Unit,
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
   * If the pipeline is null, or its `start()` returns null, neither `onLocalMediaUpdated` nor
   * `onDisconnect` is called and the call never joins.
   */
  fun start(blurSettings: BlurSettings?) {
    localMedia = createLocalMedia(blurSettings)
    localMedia?.
      also { localMedia ->
        localMedia.start()?.then {
            onLocalMediaUpdated(localMedia)
            joinChannel()
          }?.fail {
            onDisconnect("LocalMediaFailed")
          }
      }
  }

  private fun joinChannel() {
    session =
      Client(
        callData.gateway.lanvozoServerUrl,
        callData.gateway.applicationId,
        callData.gateway.userId,
        callData.gateway.deviceId,
        null,
        arrayOf<String>()
      ).also {
        // This client's own tag, "visitor", is also one of the tags the leave listener reacts to.
        it.setTag("visitor")
        // Unregistration is left to the explicit `unregister()` call in `release()`.
        it.setAutoUnregister(false)
        it.register(callData.gateway.accessToken)
          ?.then { channels ->
              selectChannels(channels)
            }
          ?.fail {
              onDisconnect("Unable to register to channel")
            }
      }
  }

  /**
   * The blur pipeline is used only when settings are given and its `startPipeline()` is non-null.
   * For example, null settings, or a blur pipeline that yields null, both fall back to the default
   * preview pipeline.
   */
  private fun createLocalMedia(blurSettings: BlurSettings?) : AbstractBlurPipeline? {
    var pipeline: AbstractBlurPipeline? = null
    if (blurSettings !==null)
      pipeline = blurLocalMedia.create(blurSettings).startPipeline()
    if (pipeline ==null )
      pipeline=defaultLocalMedia.startPipeline()
    return pipeline

  }

  /**
   * localMedia.destroy() runs only in the callback on stop()'s result, and not at all if stop()
   * returns null.
   */
  fun release() {
    // Both connections are closed before the client unregisters, and local media is stopped last.
    localConnection?.close()
    remoteConnection?.close()
    session?.unregister()
    localMedia?.apply {
      stop()?.then {
        localMedia?.destroy()
      }
    }
  }

  private fun registerChannelListeners() {
    // Without a primary channel, no listeners are attached, not even the message listener on the
    // secondary channel.
    primaryChannel ?: return
    primaryChannel?.apply {
      addOnRemoteClientJoin {
        if (it.tag == "inmate"){
         connectRemoteMedia(it)
        }
      }
      addOnRemoteClientLeave {
         if(it.tag=="inmate" || it.tag=="visitor"){
           onDisconnect("ParticipantLeft")
         }
      }
    }
    secondaryChannel?.apply {
      addOnMessage { sender, message ->
        // The operator ends the call with a dedicated message on this channel
        try {
          // Non-JSON text, or a message lacking "author" or "body", throws `JSONException` and is
          // ignored.
          val json = JSONObject(message)
          val author = json.get("author")
          val body = json.get("body")
          if (author=="operator"  && body =="disconnect_and_disable"){
            onDisconnect("RoomDisconnected")
          }
        } catch (e: JSONException) {
        }
      }
    }
  }

  private fun observeConnectionState() {
    remoteConnection?.apply {
      // Runs after each new downstream connection, so the monitor is handed the current one.
      connectionState.observe(this) { state ->
        onConnectionStateChange(state)
      }
    }
  }

  private fun selectChannels(channels: Array<Channel>) {
    // `firstOrNull` yields null when no id matches; `connectLocalMedia` then returns without
    // connecting.
    primaryChannel = channels.firstOrNull { it.id==callData.gateway.channelId }
    secondaryChannel = channels.firstOrNull { it.id==callData.gateway.msgChannelId }
    registerChannelListeners()
    connectLocalMedia()
  }

  private fun connectRemoteMedia(remoteParticipant: ClientInfo) {
    remoteMedia = RemoteBlurPipeline(context, aecContext).also {
      onRemoteMediaUpdated(it)
    }
    val remoteAudioStream = MediaAudioStream(localMedia, remoteMedia)
    val remoteDataStream = MediaVideoStream(localMedia, remoteMedia)
    remoteDataStream.localDirection = StreamDirection.Disabled
    // The new connection is connected before the old one is closed. If a participant rejoins,
    // connection A is replaced by B, and A's later Closing event fails the identity check below,
    // so it does not end the call.
    val previousConnection = remoteConnection
    remoteConnection = primaryChannel?.createSfuDownstreamConnection(remoteParticipant,remoteAudioStream,remoteDataStream)?.also {
      it.connect()
    }
    previousConnection?.close()
    observeConnectionState()
    remoteConnection?.addOnStateChange {
        // A closing or failing current remote connection ends the call
        if (it !== remoteConnection) return@addOnStateChange
        when(it.state) {
          // Only Closing and Failing end the call; all other states are ignored.
          ConnectionState4.Closing, ConnectionState4.Failing -> {
            remoteMedia?.also {
              onRemoveMedia(it)
            }
            onDisconnect(null)
          }
          else -> {}

        }
    }
  }

  private fun connectLocalMedia() {
      // An upstream connection needs both a primary channel and started local media.
      primaryChannel?:return
      localMedia?: return
      val localAudioStream = MediaAudioStream(localMedia)
      val localDataStream = MediaVideoStream(localMedia)
      localDataStream.localDirection = StreamDirection.Disabled
      localConnection = primaryChannel?.createSfuUpstreamConnection(localAudioStream,localDataStream)?.also {
        it.connect()
      }
  }

}
