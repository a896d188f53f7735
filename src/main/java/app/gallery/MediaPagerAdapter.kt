package app.gallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.camera.ImageViewFragment
import app.chat.Message
import app.chat.MessageType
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
        return when (message.type) {
            // Video pages try videoUrl, then mediaUrl, then fall back to an empty string.
            MessageType.GIF, MessageType.IMAGE -> ImageViewFragment.newInstance(message.imageUrl ?: "")
            else -> VideoViewFragment.newInstance(message.videoUrl ?: message.mediaUrl ?: "")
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
