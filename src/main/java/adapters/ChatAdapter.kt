package adapters

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.LevelListDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ChatState
import app.ext.hide
import app.ext.show
import app.ui.binding.ViewStatusHeaderBinding
import app.ui.ext.DateFormatter
import app.ui.ext.buildRoundMessage
import app.ui.ext.setBottomMarginDp
import app.ui.ext.toInitials
import app.visitor.model.MediaType
import app.visitor.model.SenderRole
import datetime.Duration
import datetime.Instant
import org.threeten.bp.temporal.ChronoUnit
import app.chat.AvailabilityStatus

class ChatAdapter(
    private val onItemClickListener: (ChatState) -> Unit
) :
    ListAdapter<ChatState, ChatAdapter.ChatViewHolder>(
        ChatDiffCallback()
    ) {

    /**
     * Public access to ListAdapter's protected getItem.
     */
    fun getItemAt(position: Int): ChatState {
        return getItem(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatViewHolder {

        return ChatViewHolder(
            ViewStatusHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ChatViewHolder,
        position: Int
    ) {
        holder.bind(getItemAt(position))
    }

    inner class ChatViewHolder(private val binding: ViewStatusHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
        fun bind(chatState: ChatState) {
            val resources = itemView.resources
            val context = itemView.context

            val inmateState = chatState.inmate
            val message = chatState.lastMessage

            // Without a message, the title can take two lines and the icon gets a 32dp bottom
            // margin. With one, it gets one line and 16dp.
            if (message == null) {
                binding.subtitle.hide()
                binding.title.setLines(2)
                binding.icon.setBottomMarginDp(32)
            } else {
                binding.subtitle.show()
                binding.title.setLines(1)
                binding.icon.setBottomMarginDp(16)
            }

            // lineCount is 0 until the TextView is laid out, so the margin is fixed up after
            // layout from the real line count.
            binding.title.post {
                if (binding.title.lineCount == 1) {
                    binding.icon.setBottomMarginDp(16)
                } else {
                    binding.icon.setBottomMarginDp(32)
                }
            }

            // A null name gives empty initials.
            val text = inmateState.name?.toInitials() ?: ""
            val drawable = context.buildRoundMessage(text)

            val level = when (inmateState.onlineStatus) {
                AvailabilityStatus.ONLINE -> 2
                AvailabilityStatus.OFFLINE -> 1
                else -> 0
            }

            // The indicator's background must be a LevelListDrawable, or this cast throws. Levels
            // are 2 for Online, 1 for Offline, 0 otherwise.
            val drawableStatus = binding.statusView.indicator.background
            val levelDrawble = (drawableStatus as LevelListDrawable)
            levelDrawble.level = level

            binding.icon.setImageDrawable(drawable)

            val mText = inmateState.name
            binding.detail.text = mText

            val title = if (message != null) {
                // Order matters: an unsent message shows the progress text whatever its media
                // type. Only plain text falls through to message.text.
                when {
                    !message.isSent -> {
                        resources.getString(R.string.ChatProgressSpinner)
                    }
                    message.mediaType == MediaType.VIDEO -> {
                        resources.getString(R.string.chat_video)
                    }
                    message.mediaType == MediaType.IMAGE -> {
                        resources.getString(R.string.chat_chat_image_value)
                    }
                    message.mediaType == MediaType.GIF -> {
                        resources.getString(R.string.chat_gif)
                    }
                    message.mediaType == MediaType.VOICE -> {
                        resources.getString(R.string.chat_voice)
                    }
                    else -> {
                        message.text
                    }
                }
            } else {
                // With no message, the title is built from the person's name.
                resources.getString(R.string.chat_enter_name, chatState.person.name)
            }

            binding.title.text = title
            if (message != null) {
                val typeface = binding.title.typeface
                // Bold is used only for an unread ("0") message sent by the inmate. Passing the
                // current typeface keeps its family.
                if (message.readFlag == "0" && message.senderRole == SenderRole.INMATE) {
                    binding.title.setTypeface(typeface, Typeface.BOLD)
                } else {
                    binding.title.setTypeface(typeface, Typeface.NORMAL)
                }

                val messageDate = message.date
                // Whole days between the message's day and today
                val time =
                    Duration.between(
                        messageDate
                            .truncatedTo(ChronoUnit.DAYS),
                        Instant.now().truncatedTo(ChronoUnit.DAYS)
                    )
                        .toDays()
                // Under 1 day (including a future date) shows the time. 1 to 6 days shows the
                // weekday. 7 or more shows the full date.
                binding.subtitle.text = if (time < 1) {
                    DateFormatter.formatTime(messageDate)
                } else if (time in 1..6) {
                    DateFormatter.formatDayOfWeek(messageDate)
                } else {
                    DateFormatter.formatDate(messageDate)
                }

                binding.title.isSingleLine = true
            } else {
                binding.title.isSingleLine = false
            }

            // Set again on each bind, so a recycled holder reports its current ChatState.
            binding.root.setOnClickListener { onItemClickListener(chatState) }
        }
    }

    class ChatDiffCallback : DiffUtil.ItemCallback<ChatState>() {
        override fun a(
            oldItem: ChatState,
            newItem: ChatState
        ): Boolean {
            return oldItem == newItem
        }

        override fun b(
            oldItem: ChatState,
            newItem: ChatState
        ): Boolean {
            // Entries match by person id only. Other fields are checked by the equality callback.
            if (oldItem.person.id != newItem.person.id) {
                return false
            }

            return true
        }
    }
}
