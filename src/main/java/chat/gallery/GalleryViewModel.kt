/*
 * Backs a media gallery for one inmate's conversation. On create it collects that inmate's message
 * stream and sets the selected position once, from the opened message id. It publishes one state
 * that combines the messages, a display URL for each message and the selected position. Scrolling
 * near the end of the list starts a page fetch, with at most one running at a time, and the page
 * counter advances only after a fetch succeeds. navigateBack sends the current page counter once
 * through a channel, and failures from loading or fetching are logged and passed to emitError.
 */
package chat.gallery

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.conversation2.FetchMessages
import app.conversation2.InmateMessagesStream
import app.ext.applyAsync
import app.ui2.BaseViewModel
import app.visitor.model.MediaType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import messages.Message
import timber.log.Timber

class GalleryViewModel(
    handle: SavedStateHandle,
    private val observeMedia: InmateMessagesStream,
    private val downloadMessages: FetchMessages
) : BaseViewModel() {

    /**
     * The handle must hold a GalleryParams under "params"; if it doesn't, requireNotNull throws
     * while the view model is being constructed.
     */
    private val params = requireNotNull(handle.get<GalleryParams>("params"))

    /**
     * Page counter that starts at the page in params. Each fetch passes it to fetchMessagesPage,
     * it goes up by one after a successful fetch, and navigateBack sends its current value.
     */
    private var currentPosition = params.paginationPagNumber

    /**
     * Holds the page request that is running, so onLastVisiblePositionChange starts at most one at
     * a time.
     */
    private var pageFetchJob: Job? = null

    /**
     * -1 means no position has been chosen yet; resolveStartPosition only sets it while the value
     * is negative.
     */
    private val _lastVisiblePosition = MutableStateFlow(-1)
    val lastVisiblePositionFlow = _lastVisiblePosition.asStateFlow()

    private val _mediaMessages = MutableStateFlow<List<Message>>(emptyList())
    /**
     * A default Channel has no buffer, so send suspends until the UI collects positionFlow, and
     * each value reaches only one collector.
     */
    private val positionChannel = Channel<Int>()

    val positionFlow = positionChannel.receiveAsFlow()

    /**
     * Shared by loadMedia and the page fetches, so a failure in either is logged and reported
     * instead of escaping the coroutine.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        Timber.e(e)
        emitError(e)
    }

    /**
     * Built again whenever the messages or the position change. WhileSubscribed stops collecting
     * when nothing observes the state, and collectors start from an empty GalleryState.
     */
    val state: StateFlow<GalleryState> = combine(
        _mediaMessages, _lastVisiblePosition
    ) { messages: List<Message>, position: Int ->
        val urls = messages.map {
            // There is one URL for each message at the same index; other media types map to "" so
            // the two lists stay the same length.
            when (it.mediaType) {
                MediaType.IMAGE, MediaType.GIF -> it.imageUrl.orEmpty()
                // Uses the video URL first, then the stream URL, then "".
                MediaType.VIDEO -> it.videoUrl ?: it.streamUrl.orEmpty()
                else -> ""
            }
        }

        GalleryState(
            inmateName = params.inmateFullName,
            mediaMessages = messages,
            messageUrls = urls,
            selectedMessagePosition = position
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), GalleryState())

    // Points the gallery at the opened message until a position has been set.
    private fun resolveStartPosition(messages: List<Message>) {
        // If the opened message isn't loaded yet, indexOfFirst returns -1, so the value stays
        // negative and the next emission tries again. For example, if the message id is found at
        // index 3, the position becomes 3 and later emissions leave it alone.
        if (_lastVisiblePosition.value < 0) {
            _lastVisiblePosition.update {
                messages.indexOfFirst { it.id == params.messageId }
            }
        }
    }

    private fun loadMedia() {
        viewModelScope.launch(exceptionHandler) {
            observeMedia.observeMessages(params.inmateId)
                .collect { messages ->

                    resolveStartPosition(messages)

                    // Each emission replaces the whole list.
                    _mediaMessages.update { messages }
                }
        }
    }

    fun navigateBack() {
        // Runs in a coroutine because send suspends until a collector takes the value.
        viewModelScope.launch { positionChannel.send(currentPosition) }
    }

    fun setLastVisiblePosition(position: Int) {
        _lastVisiblePosition.update { position }
    }

    /** Requests the next page once the user scrolls close to the end of the loaded media. */
    fun onLastVisiblePositionChange(position: Int) {
        // With 10 messages, size - 2 is 8, so positions 9 and above start a fetch; with an empty
        // list, any position of -1 or more does. The != true check also covers a null job.
        if (position > _mediaMessages.value.size - 2 && pageFetchJob?.isActive != true) {
            pageFetchJob = viewModelScope.launch(exceptionHandler) {

                downloadMessages
                    .fetchMessagesPage(
                        params.inmateId, currentPosition
                    )
                    .applyAsync()
                    .await()

                // Runs only after await returns. A failed fetch goes to exceptionHandler and
                // leaves the counter unchanged, so the next attempt asks for the same page.
                currentPosition++
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Starts collecting the media stream once the lifecycle owner is created.
        loadMedia()
    }

    companion object {

        const val PREFETCH_COUNT = 8
    }
}
