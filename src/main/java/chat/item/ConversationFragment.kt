/*
 * Runs the chat screen for one inmate. It reads the inmate id and an optional message id from its
 * arguments and builds its view model from the application's component. It then feeds the view
 * model's LiveData into the injected list controller, event handler, error handler and toolbar.
 * Three activity-result launchers ask for permissions and hand each granted or denied answer back
 * to the view model. WorkManager jobs tagged with the inmate id are watched so the view model
 * knows when media work is running. A message selection opens a toolbar action mode, and dialog,
 * cancel and router results are passed to the view model.
 */
package chat.item

import app.inject.InjectionTarget

import air.HomeWAV.R
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.ActionMode
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.AppComponent
import app.di.BaseApplication
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.actionmode.ActionModeCallback
import app.chat.MediaSource
import app.chat.ui.ChatListController
import app.databinding.FragmentConversationBinding
import app.errors.ErrorHandler
import app.navigation.screens.BackHandler
import app.navigation.screens.ResultListener
import app.pricing.dialog.ConfirmDialogFragment
import app.ui.util.setNotificationClickListener
import app.ui.util.setupBackNavigation
import app.ui.util.setNotificationCount
import app.ui2.ViewBindingFragment
import com.tallafen.visitor.ui.activity.MainActivity
import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel
import javax.inject.Inject
import messaging.presenter.MessageEventHandler

class ConversationFragment :
    ViewBindingFragment<FragmentConversationBinding, ConversationViewModel>(),
    ConfirmDialogFragment.ConfirmListener,
    ActionModeCallback.ActionsListener,
    ResultListener,
    BackHandler,
    InjectionTarget {

    /**
     * The ids are stored under "inmate id" and "messageId", the keys onCreate reads back; leaving
     * messageId out stores a null there.
     */
    companion object Factory {
        fun newInstance(inmateId: String, messageId: String? = null) =
            ConversationFragment().apply { arguments = bundleOf("inmate id" to inmateId, "messageId" to messageId) }
    }

    @Inject lateinit var messages: ChatListController
    @Inject lateinit var dialogManager: ChatStrings
    @Inject lateinit var error: ErrorHandler
    @Inject lateinit var event: MessageEventHandler
    @Inject lateinit var navigation: ChatNavigator
    @Inject lateinit var workManager: WorkManager
    @Inject lateinit var recordButtonHelper: RecordButtonBinder

    /**
     * Holds the selection action mode while it is shown: handleMessageSelection starts it and
     * onActionModeDestroyed clears it.
     */
    private var actionMode: ActionMode? = null

    // The app's component builds the view model.
    override val viewModel: ConversationViewModel by viewModels {
        viewModelFactory {
            initializer {
                ((requireContext().applicationContext as BaseApplication).generatedComponent() as AppComponent)
                    .conversationViewModel()
            }
        }
    }

    /**
     * The launchers are registered as field initializers, during construction, because the
     * Activity Result API needs registration before the fragment is created.
     */
    private val recordAndCameraPermissions =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                onRecordPermissionsResult(it)
            }

    private val storagePermissions =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                onPermissionsResult(it)
            }

    private val recordAudioPermission =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                onRecordAudioResult(it)
            }

    override val layoutId = R.layout.fragment_conversation

    override fun onActionConfirmed() {
        viewModel.confirmDelete()
    }

    /**
     * Always returns true after asking the navigator to go back, so the default back handling
     * never runs.
     */
    override fun handleBackPress(): Boolean {
        navigation.navigateBack()
        return true
    }

    /**
     * Clearing the field lets the next selection start a fresh action mode instead of reusing a
     * finished one.
     */
    override fun onActionModeDestroyed() {
        messages.release()
        actionMode = null
    }

    override fun initBinding(binding: FragmentConversationBinding) {
        binding.setViewModel(viewModel)
    }

    fun requestRecordAudio() = recordAudioPermission.launch(Manifest.permission.RECORD_AUDIO)

    fun requestRecordAndCamera() =
            recordAndCameraPermissions.launch(
                    arrayOf(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                    )
            )

    /**
     * On Android 13 (TIRAMISU) and later the single storage permission gives way to the per-media
     * image and video permissions, so the request depends on the running SDK level.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            storagePermissions.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        } else
                storagePermissions.launch(
                        arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                        )
                )
    }

    override fun onCancel() {
        viewModel.clearInputs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Results from the router arrive in onResult under key 1, and onDestroy removes the same
        // key.
        navigation.flowRouter.addResultListener(1, this)
        viewModel.setInmateId(arguments?.getString("inmate id"))
        // Read once, so that a recreated screen does not look the message up again.
        arguments?.getString("messageId")?.let { viewModel.messageId = it }
        arguments?.remove("messageId")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pagination listener that listenForPagination set up and that never fired.
        parentFragmentManager.clearFragmentResultListener("pagination_result")
        navigation.flowRouter.removeResultListener(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResult(result: Any?) {
        // The result must be a non-null MediaSource; anything else, including null, makes the
        // cast throw.
        viewModel.setAttachment((result as MediaSource))
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setBottomBarVisible(false)
    }

    /**
     * The record button and the list controller are set up before the observers are attached, so
     * no chat items arrive before the list is ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        toolbar.setupBackNavigation { navigation.navigateBack() }
        toolbar.setNotificationClickListener { navigation.openHome() }
        recordButtonHelper.bindRecordButton()
        messages.setUp()
        bindViewModels()
        observeRecording()
    }

    private fun bindViewModels() {
        // Each emission passes the whole list along with the media flag as read at that moment.
        viewModel.messages.observe(viewLifecycleOwner) {
            messages.updateChatItems(it, viewModel.isMediaEnabled())
        }
        viewModel.events.observe(viewLifecycleOwner, event::handleEvent)
        viewModel.selectedIds.observe(viewLifecycleOwner, ::handleMessageSelection)
        viewModel.unreadCount.observe(viewLifecycleOwner, binding.toolbar::setNotificationCount)
        viewModel.Errors.observe(viewLifecycleOwner, error::handle)
    }

    // Reports whether any media job for this inmate is still running.
    private fun observeRecording() {
        // A job counts only if it has one of these tags and is RUNNING. A succeeded "voice" job,
        // or a running job without any of these tags, leaves the flag false.
        val RECORDING_TAGS = arrayOf("video", "resize", "image", "voice")
        // Jobs are looked up by a tag equal to the inmate id, so the id set in onCreate must
        // already be in place.
        workManager.getWorkInfosByTagLiveData(viewModel.getInmateId())
            .observe(viewLifecycleOwner) { workInfos ->
                val items =
                    workInfos
                        .filter { it.tags.any { tag -> tag in RECORDING_TAGS } }
                        .filter { it.state == WorkInfo.State.RUNNING }
                viewModel.setMediaUploading(items.isNotEmpty())
            }
    }

    /**
     * Selecting two messages sets the title to "2". An empty list sets "0" and finishes the mode,
     * which then calls onActionModeDestroyed. With no mode open, an empty list still starts one
     * and then finishes it at once.
     */
    private fun handleMessageSelection(selected: List<String>) {
        if (actionMode == null)
                actionMode = binding.toolbar.startActionMode(ActionModeCallback(this))
        actionMode?.title = selected.size.toString()
        if (selected.isEmpty()) actionMode?.finish()
    }

    private fun onRecordAudioResult(isGranted: Boolean) {
        viewModel.onAudioToggled(isGranted)
    }

    /**
     * A missing entry counts as denied. Only an explicit true for both permissions turns
     * recording on, so an empty map yields false.
     */
    private fun onRecordPermissionsResult(results: Map<String, Boolean>) {
        val isGranted =
                results[Manifest.permission.RECORD_AUDIO] == true &&
                        results[Manifest.permission.CAMERA] == true
        viewModel.onCameraPermissionResult(isGranted)
    }

    /**
     * One granted entry is enough. On Android 13, granting images but not video still reports
     * true, and an empty map reports false.
     */
    private fun onPermissionsResult(results: Map<String, Boolean>) {
        viewModel.onStoragePermissionResult(results.values.any { it })
    }

    /**
     * The listener fires once: it removes itself after passing the index on, so this must be
     * called again for each later result. A bundle without the key gives index 0 from getInt.
     */
    fun listenForPagination() {
        setFragmentResultListener("pagination_result") { _, result ->
            val index: Int = (result.getInt("pagination_result"))
            viewModel.setPageIndex(index)
            parentFragmentManager.clearFragmentResultListener("pagination_result")
        }
    }

    override fun onConfirm() {
        viewModel.sendMessage()
    }
}
