/*
 * Wires the conversation layout's record button to the fragment. A finished recording goes to the
 * view model as an attached file with its duration. A denied permission makes the fragment request
 * audio access. Hint events update the view model's record-button and recording state. viewModel
 * is read from the fragment on every access, so it is never cached here.
 */
package chat.item

import app.databinding.FragmentConversationBinding
import app.voice.HintEventListener
import com.tallafen.visitor.ui.fragment.conversations.chat.ConversationViewModel
import com.tallafen.voicemessages.RecButton
import java.io.File

class RecordButtonBinder(private val fragment: ConversationFragment) {
    private val viewModel: ConversationViewModel
        get() = fragment.viewModel

    /**
     * Assumes the fragment's binding is a FragmentConversationBinding; any other binding throws here.
     */
    fun bindRecordButton(): RecButton = with(fragment.binding as FragmentConversationBinding) {
        recordButton.onSendClickListener = object : RecButton.OnSendClickListener {
            override fun onSend(file: File, duration: Int) {
                viewModel.onFileAttached(file, duration)
            }
        }
        recordButton.permissionListener = object : RecButton.PermissionListener {
            override fun onPermissionDenied() {
                fragment.requestRecordAudio()
            }
        }
        recordButton.hintEventListener = object : HintEventListener {
            override fun onHintVisible(visible: Boolean) {
                // The hint's visible flag is used directly as the record button's enabled state.
                viewModel.setRecordButtonEnabled(visible)
            }

            override fun onHintHidden(hidden: Boolean) {
                // The hidden flag is passed through unchanged as the recording state.
                viewModel.setRecordingState(hidden)
            }
        }
        // Returns the configured button to the caller.
        recordButton
    }
}
