/*
 * Builds the UI state for one livestream item as LiveData, merging values from the livestream
 * repository, the chat repository and the shared VideoViewModel. At construction it loads the
 * livestream once and applies it to the video, while two chat flows keep the product selection in
 * step. Most derived states hang off currentLivestreamStatus, combined with userActive and the
 * product list through MediatorLiveData whose captured local variables remember each source's last
 * value. setUserActiveAndConnect and onStreamTapped switch the user into active viewing and send
 * the stream's connect message.
 */
package com.velsalin.fireworklibrary.livestream.viewmodels

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsalin.fireworklibrary.FireworkLiveStream
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.chat.data.ChatRepository
import com.velsalin.fireworklibrary.livestream.data.LivestreamRepositoryImpl
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LivestreamViewModel(
    private val feedId: Int,
    private val index: Int = 0,
    private val playbackViewModel: PlaybackViewModel,
    val videoViewModel: VideoViewModel,
    livestreamRepositoryImpl: LivestreamRepositoryImpl,
    val chatRepository: ChatRepository
) : ViewModel() {

    /**
     * Assigned first in the init block below; properties and init blocks run in declaration order,
     * so later initializers that read video, such as currentLivestreamStatus, see it already set.
     */
    lateinit var video: Video

    init {
        video = videoViewModel.video
        viewModelScope.launch {
            // Fetched once per ViewModel; applyLivestream copies the result into video and the
            // LiveData fields.
            val livestream = livestreamRepositoryImpl.getLivestream()
            applyLivestream(livestream)
        }

        viewModelScope.launch {
            // Each entity arriving on the chat entity flow is unselected in videoViewModel by id;
            // the collector runs until viewModelScope is cleared.
            chatRepository.getEntityFlow().collect {
                videoViewModel.unselectProduct(it.id)
            }
        }

        viewModelScope.launch {
            // Each removed entity is selected again by id, the reverse of the collector above.
            chatRepository.getEntityRemovalFlow().collect {
                videoViewModel.selectProduct(it.id)
            }
        }
    }

    // Private mutable live data property
    private val _enableChatFeature = MutableLiveData(false)

    // Exposed immutable live data property
    val enableChatFeature: LiveData<Boolean> = _enableChatFeature

    /**
     * Written from the loaded livestream and feeds _highlightEntity alongside the two repository
     * sources.
     */
    private val highlightEntityId: MutableLiveData<String?> = MutableLiveData()

    // MediatorLiveData to observe multiple LiveData sources
    private val _highlightEntity = MediatorLiveData<String?>().apply {
        // Whichever of the three sources emits last decides the value; a null entity from the
        // repository clears it.
        addSource(chatRepository.getHighlightEntityLiveData()) { entity ->
            value = entity?.id
        }
        addSource(chatRepository.getHighlightEntityUpdates()) { entity ->
            value = entity?.id
        }
        addSource(highlightEntityId) { id ->
            value = id
        }
    }

    // Exposed immutable LiveData property
    val highlightEntity: LiveData<String?> = _highlightEntity

    private val pinnedMessageId: MutableLiveData<String?> = MutableLiveData()

    // MediatorLiveData to observe multiple LiveData sources
    private val _pinnedMessageText = MediatorLiveData<String?>().apply {
        addSource(chatRepository.getPinnedMessageLiveData()) { message ->
            value = message?.text
        }
        addSource(pinnedMessageId) { id ->
            value = id
        }
    }

    val pinnedMessageText: LiveData<String?> = _pinnedMessageText

    /**
     * Null text gives null rather than false, and an empty string gives false.
     */
    val pinnedMessageVisibility: LiveData<Boolean?> = Transformations.map(pinnedMessageText) { text ->
        text?.isNotEmpty()
    }

    val replayUrl: LiveData<String?> = chatRepository.getReplayUrlLiveData()

    private val viewerCountSource: MutableLiveData<Int?> = MutableLiveData()

    // MediatorLiveData to observe multiple LiveData sources
    private val _viewerCount = MediatorLiveData<Int?>().apply {
        addSource(chatRepository.getViewerCountLiveData()) { count ->
            value = count
        }
        addSource(viewerCountSource) { count ->
            value = count
        }
    }

    val viewerCount: LiveData<Int?> = _viewerCount

    private val heartCountSource: MutableLiveData<Int?> = MutableLiveData()

    // MediatorLiveData to observe multiple LiveData sources
    private val _heartCount = MediatorLiveData<Int?>().apply {
        addSource(chatRepository.getHeartCountLiveData()) { count ->
            value = count
        }
        addSource(heartCountSource) { count ->
            value = count
        }
    }

    val heartCount: LiveData<Int?> = _heartCount

    val currentLivestreamStatus = MediatorLiveData<LiveStreamStatus?>().apply {
        // Seeded before any source emits: a missing stream or missing status counts as IDLE.
        value = video.stream?.status ?: LiveStreamStatus.IDLE

        // Each status from chat is also written into video.stream, so the URL choice below reads
        // the same status; nothing is stored when stream is null.
        addSource(chatRepository.getStatusLiveData()) { status ->
            video.stream?.status = status
            value = status
        }
    }

    /**
     * True for ACTIVE and PAUSED only; a null status gives false.
     */
    private val _isLive: LiveData<Boolean?> = Transformations.map(currentLivestreamStatus) { status ->
        status == LiveStreamStatus.ACTIVE || status == LiveStreamStatus.PAUSED
    }

    val isLive: LiveData<Boolean?> get() = _isLive

    // MutableLiveData to hold the state of userActive
    private val _userActive = MutableLiveData(false)
    val userActive: LiveData<Boolean> get() = _userActive

    private val _chatEnabled = MediatorLiveData<Boolean>()
    val chatEnabled: LiveData<Boolean> = _chatEnabled

    init {
        // Chat is enabled for every known livestream status
        var lss: LiveStreamStatus? = null
        // A null status yields false; any of the five listed statuses yields true.
        _chatEnabled.addSource(currentLivestreamStatus) { status ->
            lss = status
            _chatEnabled.value =
                lss == LiveStreamStatus.ACTIVE || lss == LiveStreamStatus.PAUSED || lss == LiveStreamStatus.REPLAY || lss == LiveStreamStatus.COMPLETED || lss == LiveStreamStatus.IDLE
        }
    }

    private val _enableHeart = MediatorLiveData<Boolean>()
    val enableHeart: LiveData<Boolean> = _enableHeart

    private val _enableShoppingCart = MediatorLiveData<Boolean>()
    val enableShoppingCart: LiveData<Boolean> = _enableShoppingCart

    init {
        // lss and uA are captured by both lambdas, so each source updates its own variable and
        // then recomputes from the latest pair.
        var lss = video.stream?.status
        var uA = false

        _enableHeart.addSource(currentLivestreamStatus) { status ->
            lss = status
            // With status ACTIVE and the user not yet active this is false; after
            // setUserActiveAndConnect(true) the userActive source reruns and it becomes true.
            _enableHeart.value =
                if (lss == LiveStreamStatus.ACTIVE || lss == LiveStreamStatus.PAUSED) uA else false // Enable only during active livestream
        }

        _enableHeart.addSource(userActive) { _userActive ->
            uA = _userActive
            _enableHeart.value = if (lss == LiveStreamStatus.ACTIVE || lss == LiveStreamStatus.PAUSED) uA else false // Disable if user is not active
        }

        var cartStatus = video.stream?.status
        var cartUserActive = false
        // Starts at 0, so the cart stays disabled until videoViewModel.products emits a non-empty
        // list.
        var productCount = 0

        _enableShoppingCart.addSource(userActive) { _userActive ->
            cartUserActive = _userActive
            // Rules in order: no products gives false, ACTIVE or PAUSED follows user activity,
            // otherwise only REPLAY enables it. For example 3 products, REPLAY and an inactive
            // user give true, while 3 products and COMPLETED give false.
            _enableShoppingCart.value = if (productCount == 0) {
                false
            } else if (cartStatus == LiveStreamStatus.ACTIVE || cartStatus == LiveStreamStatus.PAUSED) cartUserActive else {
                cartStatus == LiveStreamStatus.REPLAY
            }
        }

        _enableShoppingCart.addSource(currentLivestreamStatus) { status ->
            cartStatus = status
            _enableShoppingCart.value = if (productCount == 0) {
                false
            } else if (cartStatus == LiveStreamStatus.ACTIVE || cartStatus == LiveStreamStatus.PAUSED) cartUserActive else {
                cartStatus == LiveStreamStatus.REPLAY
            }
        }

        _enableShoppingCart.addSource(videoViewModel.products) { products ->
            productCount = products?.size ?: 0
            _enableShoppingCart.value = if (productCount == 0) {
                false
            } else if (cartStatus == LiveStreamStatus.ACTIVE || cartStatus == LiveStreamStatus.PAUSED) cartUserActive else {
                cartStatus == LiveStreamStatus.REPLAY
            }
        }
    }


    private val _isLivestreamPaused: LiveData<Boolean?> = Transformations.map(currentLivestreamStatus) { status ->
        status == LiveStreamStatus.PAUSED
    }

    val isLivestreamPaused: LiveData<Boolean?> get() = _isLivestreamPaused

    /**
     * Picks the URL to play: the live playback URL for ACTIVE or PAUSED, the replay URL for
     * REPLAY, each falling back to video.fileUrl, and fileUrl for any other or null status.
     */
    private val videoUrl: LiveData<String?> = Transformations.map(currentLivestreamStatus) { status ->
        when (status) {
            LiveStreamStatus.ACTIVE, LiveStreamStatus.PAUSED -> {
                video.stream?.playbackUrl ?: video.fileUrl
            }
            LiveStreamStatus.REPLAY -> {
                video.stream?.replay?.url ?: video.fileUrl
            }
            else -> video.fileUrl
        }
    }

    /**
     * Any status other than IDLE, including null, gives true.
     */
    private val _displayLiveShare = Transformations.map(currentLivestreamStatus) { status ->
        status != LiveStreamStatus.IDLE
    }

    val displayLiveShare: LiveData<Boolean> get() = _displayLiveShare

    // MediatorLiveData for the tap-to-enter state
    private val _showTapToEnter = MediatorLiveData<Boolean>()
    val showTapToEnter: LiveData<Boolean> = _showTapToEnter

    init {
        // Variables to track the state
        var lss: LiveStreamStatus? = video.stream?.status
        var uA = false

        // Add sources for livestream status and user activity
        _showTapToEnter.addSource(currentLivestreamStatus) { status ->
            lss = status
            // The inverse of the heart rule: shown only while ACTIVE or PAUSED and the user has
            // not yet become active.
            _showTapToEnter.value =
                if (lss == LiveStreamStatus.ACTIVE || lss == LiveStreamStatus.PAUSED) !uA else false
        }

        _showTapToEnter.addSource(userActive) { _userActive ->
            uA = _userActive
            _showTapToEnter.value =
                if (lss == LiveStreamStatus.ACTIVE || lss == LiveStreamStatus.PAUSED) !uA else false
        }
    }

    /**
     * Sets userActive before sending, so the heart, cart and tap-to-enter states recompute first.
     * The connect message is sent whatever the value of active, and with no channel id the topic
     * ends right after the colon.
     */
    fun setUserActiveAndConnect(active: Boolean) {
        _userActive.value = active
        val message = mapOf(
            "event" to "connect",
            "topic" to "live_stream:${video.stream?.channelId.orEmpty()}",
            "ref" to "1",
            "payload" to null
        )
        chatRepository.send(message)
        // Swiping in the playback view is turned off once the connect message has been sent.
        playbackViewModel.disableSwipe()
    }

    fun onStreamTapped(animatedLoading: View) {
        // The loading view is hidden before connecting, so it is gone before the stream opens.
        animatedLoading.visibility = View.GONE
        setUserActiveAndConnect(true)
        // The channel id is stored on FireworkLiveStream's details ahead of open(); an absent
        // channel id is passed as an empty string.
        FireworkLiveStream.getDetails().setChannelId(video.stream?.channelId.orEmpty())
        FireworkLiveStream.open()
    }

    /**
     * Called from the first init block on viewModelScope, whose main dispatcher satisfies the
     * main-thread rule of the LiveData.value setters below.
     */
    fun applyLivestream(livestream: Livestream) {
        video.stream = livestream
        video.products = livestream.products
        // A null unselectedProducts list skips this loop.
        livestream.unselectedProducts?.forEach {
            videoViewModel.unselectProduct(it.id)
        }
        _enableChatFeature.value = livestream.chatEnabled
        highlightEntityId.value = livestream.highlightEntity?.id
        pinnedMessageId.value = livestream.pinnedMessageId
        // Writes the mediator directly rather than through viewerCountSource, and a later
        // repository emission overwrites it.
        _viewerCount.value = livestream.insights?.viewerCount
        videoViewModel.setProducts(livestream.products)
        // The direct write takes effect even while highlightEntity has no active observer, since
        // mediator sources are only observed while the mediator is active.
        _highlightEntity.value = livestream.highlightEntity?.id
    }

}
