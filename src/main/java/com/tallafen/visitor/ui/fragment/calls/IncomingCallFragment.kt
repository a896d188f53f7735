package com.tallafen.visitor.ui.fragment.calls

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Consumer
import androidx.core.view.isVisible
import appsupport.formatCurrency
import app.databinding.FragmentIncomingCallBinding
import image.blur.Blur
import callaction.CallAction
import app.call.ui.HiltFragmentBase as CallFragmentBase
import com.tallafen.visitor.R
import com.tallafen.visitor.model.IncomingCallService
import com.tallafen.visitor.presentation.presenter.calls.IncomingCallPresenter
import app.ui.ext.buildRoundMessage
import java.math.BigDecimal
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import javax.inject.Inject
import app.notification2.NotificationStore
import app.state.ConnectionCheck
import app.wallet.WalletView

class IncomingCallFragment() :
    CallFragmentBase(),
    WalletView,
    ConnectionCheck {
    @Inject
    lateinit var notifications: NotificationStore

    @InjectPresenter
    lateinit var presenter: IncomingCallPresenter

    private var galleryBinding: FragmentIncomingCallBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Any use outside that window throws
     * NullPointerException.
     */
    private val binding get() = galleryBinding!!

    private val permissions =
        arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
        )

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S), so it is added to the
     * request only there.
     */
    private val requiredPermissions =
        if (SDK_INT >= Build.VERSION_CODES.S) {
            permissions + Manifest.permission.BLUETOOTH_CONNECT
        } else {
            permissions
        }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ::onPermissionResult,
        )

    // Granted only if every base permission was granted.
    private fun onPermissionResult(result: Map<String, @JvmSuppressWildcards Boolean>) {
        // BLUETOOTH_CONNECT is requested but has no effect on the result here. A base permission
        // missing from the result map counts as denied.
        val granted = permissions.all { result[it] == true }
        presenter.onPermissionsResult(granted)
    }

    // Focus changes are not handled.
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener {
        }

    @ProvidePresenter
    fun providePresenter(): IncomingCallPresenter {
        return presenter
    }

    override fun showCallStatus(resId: Int) {
        binding.ivAccept.isVisible = false
        binding.ivDecline.isVisible = false
        binding.callStatus.text = getString(resId)
        binding.callStatus.isVisible = true
    }

    override fun stopIncomingCallService() {
        val service = Intent(activity, IncomingCallService::class.java)
        requireActivity().stopService(service)
    }

    override fun requestCallPermissions() {
        permissionLauncher.launch(requiredPermissions)
    }

    override fun closeScreen() {
        val keyguardManager = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // On a locked screen, finishAffinity also finishes the activities below this one in the
        // task that share its affinity. Otherwise only this activity ends.
        if (keyguardManager.isKeyguardLocked) {
            requireActivity().finishAffinity()
        } else {
            requireActivity().finish()
        }
    }

    override fun showCallerInfo(
        balance: BigDecimal,
        name: String,
        initials: String,
    ) {
        binding.remaining.text = balance.formatCurrency()
        binding.name.text = name
        binding.ivAvatar.setImageDrawable(
            requireContext().buildRoundMessage(
                text = initials,
                textColor = android.R.color.black,
                backgroundColor = R.color.white80,
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This needs the activity, so it runs in onCreate. newIntentListener is already set by
        // then because property initializers run at construction.
        handleInitialIntent()
        requestAudioFocus2()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the activity stops holding this fragment's
        // listener.
        removeIntentListener()
        abandonAudioFocus2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        galleryBinding = FragmentIncomingCallBinding.inflate(inflater, container, false)
        // This reads through the non-null getter, so it must follow the assignment above.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        galleryBinding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        Blur
            .with(context)
            .radius(50)
            .from(BitmapFactory.decodeResource(resources, R.drawable.micro_blur))
            .into(binding.imageView)

        binding.ivAccept.setOnClickListener {
            presenter.onAcceptClicked()
        }

        binding.ivDecline.setOnClickListener {
            presenter.onDeclineClicked()
        }
    }

    private fun requestAudioFocus2() {
        val audioManager =
            requireContext().getSystemService(
                Context.AUDIO_SERVICE,
            ) as AudioManager

        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN,
        )
    }

    private fun abandonAudioFocus2() {
        val audioManager =
            requireContext().getSystemService(
                Context.AUDIO_SERVICE,
            ) as AudioManager

        @Suppress("DEPRECATION")
        audioManager.abandonAudioFocus(
            audioFocusListener,
        )
    }

    private fun handleInitialIntent() {
        val activity = requireActivity()
        activity.addOnNewIntentListener(newIntentListener)
        activity.intent.let(::handleIntent)
    }

    private fun removeIntentListener() {
        requireActivity().removeOnNewIntentListener(newIntentListener)
    }

    private val newIntentListener =
        Consumer<Intent> { it.let(::handleIntent) }

    private fun handleIntent(intent: Intent) {
        val parser = notifications.messageDao.parser
        // Throws IllegalArgumentException if the intent carries no call. The call is set before
        // any action is handled so that Answer or Decline act on it.
        presenter.setCall(requireNotNull(parser.parseCall(intent)))
        // Intents with no parsed action, or with any other action, only set the call.
        parser.parseIntent(intent)?.let { (action, _) ->
            when (action) {
                CallAction.Answer -> presenter.onAcceptClicked()
                CallAction.Decline -> presenter.onDeclineClicked()
                else -> Unit
            }
        }
    }

    companion object Factory {
        fun create() = IncomingCallFragment()
    }

    override fun isConnected(): Boolean {
        return true
    }
}
