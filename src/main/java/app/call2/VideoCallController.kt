package app.call2

import android.content.Context
import app.model.CallData
import app.network.ConnectionQualityMonitor
import blur.AbstractBlurPipeline
import blur.AecProcessorProvider
import blur.BlurSettings
import blur.LocalBlurPipeline
import blur.PreviewBlurPipeline
import blur.RemoteBlurPipeline
import fm.lanvozo.cr_2
import fm.lanvozo.ep_2
import fm.lanvozo.fp_2
import fm.lanvozo.g3_2
import fm.lanvozo.h1_2
import fm.lanvozo.uu
import fm.lanvozo.w3_2
import fm.lanvozo.x3_2
import fm.lanvozo.z2_2
import org.json.JSONObject

/**
 * initialize must run before start, because joinChannel reads the lateinit callData.
 */
class VideoCallController  constructor(
    private val context: Context,
    private val aecContext: AecProcessorProvider,
    private val blurLocalMedia: LocalBlurPipeline.Factory,
    private val defaultLocalMedia: PreviewBlurPipeline,
    private val connectionState: ConnectionQualityMonitor
) {

  private var session: g3_2?=null
  private lateinit var callData: CallData
  private var localMedia: AbstractBlurPipeline? = null
  private var remoteMedia: RemoteBlurPipeline? = null
  private var primaryChannel: z2_2? = null
  private var secondaryChannel: z2_2? = null
  private var localConnection: fp_2? = null
  private var remoteConnection: ep_2? = null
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
   * The channel is joined only after local media succeeds, so a failed local media ends with
   * "LocalMediaFailed" and no session is created.
   */
  fun start(blurSettings: BlurSettings?) {
    localMedia = createLocalMedia(blurSettings)
    localMedia?.
      also { localMedia ->
        localMedia.t0()?.m(
          {
            onLocalMediaUpdated(localMedia)
            joinChannel()
          },
          {
            onDisconnect("LocalMediaFailed")
          }
        )
      }
  }

  private fun joinChannel() {
    session =
      g3_2(
        callData.sessionInfo.gatewayUrl,
        callData.sessionInfo.applicationId,
        callData.sessionInfo.userId,
        callData.sessionInfo.deviceId,
        null,
        arrayOf<String>()
      ).also {
        it.J0("visitor")
        it.F0(false)
        it.A0(callData.sessionInfo.registrationToken)
          ?.m(
            { channels ->
              selectChannels(channels)
            },
            {
              onDisconnect("Unable to register to channel")
            })
      }
  }

  /**
   * Falls back to the default pipeline when blurSettings is null or the blur pipeline's
   * startPipeline returns null.
   */
  private fun createLocalMedia(blurSettings: BlurSettings?) : AbstractBlurPipeline? {
    var b_: AbstractBlurPipeline? = null
    if (blurSettings !==null)
      b_ = blurLocalMedia.create(blurSettings).startPipeline()
    if (b_ ==null )
      b_=defaultLocalMedia.startPipeline()
    return b_

  }

  /**
   * localMedia.M() runs only in the callback on v0()'s result, and not at all if v0() returns
   * null.
   */
  fun release() {
    localConnection?.f0()
    remoteConnection?.f0()
    session?.M0()
    localMedia?.apply {
      v0()?.l {
        localMedia?.M()
      }
    }
  }

  private fun registerChannelListeners() {
    // Without a media channel, no listener is set on the message channel either.
    primaryChannel ?: return
    primaryChannel?.apply {
      B {
        if (it.S() == "inmate"){
         connectRemoteMedia(it)
        }
      }
      A {
         if(it.S()=="inmate" || it.S()=="visitor"){
           onDisconnect("ParticipantLeft")
         }
      }
    }
    secondaryChannel?.apply {
      z { sender, message ->
        // The operator ends the call with a dedicated message on this channel
        val json = JSONObject(message)
        val author = json.get("author")
        val body = json.get("body")
        if (author=="operator"  && body =="disconnect_and_disable"){
          onDisconnect("RoomDisconnected")
        }
      }
    }
  }

  private fun observeConnectionState() {
    // Must run after remoteConnection is assigned; if it is still null, no state is observed.
    remoteConnection?.apply {
      connectionState.observe(this) { state ->
        onConnectionStateChange(state)
      }
    }
  }

  private fun selectChannels(channels: Array<z2_2>) {
    primaryChannel = channels.firstOrNull { it.id==callData.sessionInfo.mediaChannelId }
    secondaryChannel = channels.firstOrNull { it.id==callData.sessionInfo.messageChannelId }
    // Listeners are registered before local media connects.
    registerChannelListeners()
    connectLocalMedia()
  }

  private fun connectRemoteMedia(remoteParticipant: w3_2) {
    // Each joining "inmate" replaces remoteMedia and remoteConnection, and the new pipeline is
    // handed out before its connection exists.
    remoteMedia = RemoteBlurPipeline(context, aecContext).also {
      onRemoteMediaUpdated(it)
    }
    val remoteAudioStream = h1_2(localMedia, remoteMedia)
    val remoteDataStream = uu(localMedia, remoteMedia)
    remoteDataStream.h5(cr_2.Disabled)
    remoteConnection = primaryChannel?.D(remoteParticipant,remoteAudioStream,remoteDataStream)?.also {
      it.K1()
    }
    observeConnectionState()
    remoteConnection?.addOnStateChange {
        // A closing or failing remote connection ends the call
        when(it.t1()) {
          x3_2.Closing, x3_2.Failing -> {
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
      // Returns without a connection when no channel matched mediaChannelId or local media is
      // null.
      primaryChannel?:return
      localMedia?: return
      val localAudioStream = h1_2(localMedia)
      val localDataStream = uu(localMedia)
      localDataStream.h5(cr_2.Disabled)
      localConnection = primaryChannel?.F(localAudioStream,localDataStream)?.also {
        it.K1()
      }
  }

}
