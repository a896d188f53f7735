/*
 * Wires the chat screen's record button to the fragment and its ConversationViewModel.
 * setupRecButton registers three listeners. A finished recording goes to the view model, a
 * permission denial asks the fragment to request audio permission, and hint events toggle the
 * visibility of the send and record buttons.
 */
package chat

import app.ui.binding.ChatFragmentBinding
import com.tallafen.voicemessages.RecButton
import hint.HintVisibilityListener
import java.io.File

class VoiceButtonBinder(private val fragment: ChatFragment) {

    fun setupRecButton(): RecButton {
        // Casts the fragment's binding, which throws if it is not a ChatFragmentBinding.
        val buttonRecord = (fragment.binding as ChatFragmentBinding).recButton

        buttonRecord.setOnSendClickListener(object : RecButton.SendClickListener {
            override fun onSend(recordedFile: File, durationInt: Int) {
                requireViewModel().onAudioRecorded(recordedFile, durationInt)
            }
        })

        buttonRecord.setPermissionListener(object : RecButton.PermissionListener {
            override fun onPermissionDenied() {
                fragment.requestRecordAudio()
            }
        })

        buttonRecord.setHintEventListener(object : HintVisibilityListener {
            override fun setHintVisible(value: Boolean) {
                requireViewModel().setSendButtonVisible(value)
            }

            override fun setHintShown(value: Boolean) {
                requireViewModel().setRecordButtonVisible(value)
            }
        })

        return buttonRecord
    }

    /**
     * Looked up on every callback instead of captured at setup, so each event reaches whatever
     * view model the fragment returns at that moment.
     */
    private fun requireViewModel(): ConversationViewModel =
        fragment.getViewModel()
}
