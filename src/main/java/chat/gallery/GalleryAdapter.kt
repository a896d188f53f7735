package chat.gallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.visitor.model.MediaType
import com.tallafen.visitor.ui.fragment.video.VideoViewFragment
import media.capture.ImagePreviewFragment
import message.Message

class GalleryAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val messages = mutableListOf<Message>()

    override fun getItemCount(): Int = messages.size

    // Pages are kept by message, so a page whose position now holds another message is made again.
    override fun getItemId(position: Int): Long = messages[position].id.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = messages.any { it.id.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        val message = messages[position]
        return when (message.type) {
            // A missing URL becomes an empty string; the page is still created.
            MediaType.IMAGE, MediaType.GIF -> {
                ImagePreviewFragment.newInstance(message.imageUrl ?: "")
            }
            else -> {
                VideoViewFragment.newInstance(
                    message.videoUrl ?: message.backupUrl ?: ""
                )
            }
        }
    }

    // Replaces the list only when the new one brings messages not shown yet.
    fun submitMessages(messages: List<Message>) {
        // A list made only of messages already shown, including an empty list, changes nothing.
        if (this.messages.containsAll(messages)) return

        this.messages.clear()
        this.messages.addAll(messages)
        notifyDataSetChanged()
    }
}
