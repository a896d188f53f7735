package app.gallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.visitor.model.MediaType
import media.capture.ImagePreviewFragment
import messages.Message
import com.tallafen.visitor.ui.fragment.video.VideoViewFragment
import javax.inject.Inject

class MediaPagerAdapter @Inject constructor(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val messages = mutableListOf<Message>()

    override fun getItemCount() = messages.size

    override fun createFragment(position: Int): Fragment {
        val message = messages[position]
        return when (message.mediaType) {
            // Video pages try videoUrl, then streamUrl, then fall back to an empty string.
            MediaType.GIF, MediaType.IMAGE -> ImagePreviewFragment.newInstance(message.imageUrl ?: "")
            else -> VideoViewFragment.newInstance(message.videoUrl ?: message.streamUrl ?: "")
        }
    }

    fun setMessages(messages: List<Message>) {
        // An empty list, or one whose messages are all already held, leaves the pages unchanged.
        if (!this.messages.containsAll(messages)) {
            // This is read before clearing, so it holds the old count.
            val itemCount = itemCount
            this.messages.clear()
            this.messages.addAll(messages)
            notifyItemInserted(itemCount)
        }
    }
}
