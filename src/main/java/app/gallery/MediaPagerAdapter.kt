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

    // Pages are kept by message, so a page whose position now holds another message is made again.
    override fun getItemId(position: Int) = messages[position].id.hashCode().toLong()

    override fun containsItem(itemId: Long) = messages.any { it.id.hashCode().toLong() == itemId }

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
            this.messages.clear()
            this.messages.addAll(messages)
            notifyDataSetChanged()
        }
    }
}
