/*
 * Holds the UI state of one Video as LiveData for data binding: pause, share, products, the detail
 * view, CTA taps and progress text. In init, the share, showVolumeButton and fadeOutElements
 * mediators each add _videoType as a source. Each one recomputes from the type, the stream status
 * read at construction and the VideoPlayerProperties flags. setVideoType therefore drives all
 * three. As with any MediatorLiveData, they emit only while they have active observers. Product
 * changes are written to the Video and the same map is published again.
 */
package com.velsalin.fireworklibrary

import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video
import kotlin.jvm.internal.Ref

class VideoViewModel(
    application: Application,
    val video: Video,
    private val playbackViewModel: PlaybackViewModel
) : AndroidViewModel(application) {
    private val _pause = MutableLiveData<Boolean>()
    val pause: MutableLiveData<Boolean>
        get() = _pause
    private val _videoType = MutableLiveData<String>()
    val videoType: MutableLiveData<String>
        get() = _videoType


    /**
     * Starts from the video's own product map, which may be null.
     */
    private val _products =
        MutableLiveData<LinkedHashMap<String, Product>>(video.products)
    val products: LiveData<LinkedHashMap<String, Product>>
        get() = _products

    private val _share = MediatorLiveData<Boolean>()
    val share: MediatorLiveData<Boolean>
        get() = _share

    private val _shareEvent = MutableLiveData<Event<Video>>()
    val shareEvent: MutableLiveData<Event<Video>>
        get() = _shareEvent
    /**
     * Starts at 0. onPlayPauseClick sets it to 2 when the view is selected and to 1 otherwise.
     */
    private val _playerState = MutableLiveData<Int>(0)
    private val playerState: MutableLiveData<Int>
        get() = _playerState

    private val _ctaViewTag = MutableLiveData<Event<String>>()
    val ctaViewTag: MutableLiveData<Event<String>>
        get() = _ctaViewTag

    private val _detailViewVisible = MutableLiveData<Boolean>(false)
    val detailViewVisible: MutableLiveData<Boolean>
        get() = _detailViewVisible




    /**
     * Copies VideoPlayerProperties.branding at construction, so later changes to that flag do not
     * reach this model.
     */
    val branding = ObservableBoolean(VideoPlayerProperties.branding)


    private val _showVolumeButton = MediatorLiveData<Boolean>()
    val showVolumeButton: MediatorLiveData<Boolean>
        get() = _showVolumeButton

    private val _fadeOutElements = MediatorLiveData<Boolean>()
    val fadeOutElements: MediatorLiveData<Boolean>
        get() = _fadeOutElements

    private val _viewerCount = MutableLiveData<Int>(0)
    val viewerCount: MutableLiveData<Int>
        get() = _viewerCount

    private val _videoDurationDisplay = MutableLiveData<String>()
    val videoDurationDisplay: MutableLiveData<String>
        get() = _videoDurationDisplay

    private val _videoProgressDisplay = MutableLiveData<String>()
    val videoProgressDisplay: MutableLiveData<String>
        get() = _videoProgressDisplay

    /** Whether the full-bleed page hides its profile; it is shown. */
    val hideProfile: LiveData<Boolean> = MutableLiveData(false)





    init {
        // The companion functions cannot see instance state, so each mediator gets its own Ref
        // holders to carry the latest type and status between callbacks.
        val shareTypeRef = Ref.ObjectRef<String>()
        _share.addSource(_videoType) { type ->
            onShareTypeChanged(_share, shareTypeRef, type)
        }
        // This runs after the share source is added; a missing type becomes "unknown".
        setVideoType(video.videoType ?: "unknown")
        val typeRef = Ref.ObjectRef<String>()
        val statusRef = Ref.ObjectRef<LiveStreamStatus?>()
        // The status is read only once here, so later changes to the stream's status do not change
        // any of these visibilities.
        statusRef.element = video.stream?.status

        _showVolumeButton.addSource(_videoType) { type ->
            typeRef.element = type
            updateVolumeVisibility(statusRef, typeRef, _showVolumeButton)
        }


        val typeRefX = Ref.ObjectRef<String>()
        val statusRefX = Ref.ObjectRef<LiveStreamStatus?>()
        statusRefX.element = video.stream?.status

        _fadeOutElements.addSource(_videoType) {
            onVideoTypeChanged(statusRefX, typeRefX, it, _fadeOutElements)
        }
    }


    companion object {
        private fun updateShareVisibility(
            it: MediatorLiveData<Boolean>,
            typeRef: Ref.ObjectRef<String>
        ) {
            // Share is hidden for "open_auction_ad" items and whenever VideoPlayerProperties.share
            // is false.
            val shareVisible = typeRef.element != "open_auction_ad" && VideoPlayerProperties.share
            it.setValue(shareVisible)
        }

        private fun onShareTypeChanged(
            shareVisible: MediatorLiveData<Boolean>,
            typeRef: Ref.ObjectRef<String>,
            type: String
        ) {
            typeRef.element = type
            updateShareVisibility(shareVisible, typeRef)
        }

        private fun updateVolumeVisibility(
            liveStreamStateRef: Ref.ObjectRef<LiveStreamStatus?>,
            videoTypeRef: Ref.ObjectRef<String>,
            volumeVisible: MediatorLiveData<Boolean>
        ) {
            // Non-live items follow enableOneTouchMute. Live streams that are PAUSED, ACTIVE or
            // REPLAY always show the button, and every other status, null included, falls back to
            // the flag. For example, an ACTIVE live stream with the flag false gives true.
            val showVolume = if (videoTypeRef.element != "live_stream")
                VideoPlayerProperties.enableOneTouchMute
            else {
                val liveStreamStatus = liveStreamStateRef.element
                when (liveStreamStatus) {
                    LiveStreamStatus.PAUSED, LiveStreamStatus.ACTIVE, LiveStreamStatus.REPLAY -> true
                    LiveStreamStatus.IDLE -> VideoPlayerProperties.enableOneTouchMute
                    else -> VideoPlayerProperties.enableOneTouchMute
                }
            }
            volumeVisible.setValue(showVolume)
        }

        private fun updateLiveStreamVisibility(
            typeRef: Ref.ObjectRef<String>,
            statusRef: Ref.ObjectRef<LiveStreamStatus?>,
            fadeVisibleData: MediatorLiveData<Boolean>
        ) {
            // This is false only for live streams that are PAUSED, ACTIVE or REPLAY, and true for
            // everything else, a null status included.
            val show = if (typeRef.element != "live_stream") true
            else when (statusRef.element) {
                LiveStreamStatus.PAUSED, LiveStreamStatus.ACTIVE, LiveStreamStatus.REPLAY -> false
                else -> true
            }

            fadeVisibleData.setValue(show)
        }

        private fun onVideoTypeChanged(
            statusRef: Ref.ObjectRef<LiveStreamStatus?>,
            typeRef: Ref.ObjectRef<String>,
            type: String,
            fadeVisible: MediatorLiveData<Boolean>
        ) {
            typeRef.element = type
            updateLiveStreamVisibility(typeRef, statusRef, fadeVisible)
        }
    }

    fun onViewTapped(v: View) {
    }

    fun onCtaClick(v: View) {
        val tag = v.tag
        if (tag != null)
            // The view's tag must be a String; any other type makes the cast throw a
            // ClassCastException.
            _ctaViewTag.value = Event(tag as String)
    }

    fun onPlayPauseClick(v: View) {
        val currentState = _pause
        // A null or false value becomes true and true becomes false. The player state then follows
        // the view's selected flag, not the new pause value.
        currentState.value = currentState.value != true
        if (v.isSelected) setPlayerState(2)
        else setPlayerState(1)
    }

    fun togglePause(v: View, Video: Video) {
        val currentState = _pause
        // Flips pause in the same way as onPlayPauseClick but leaves the player state unchanged.
        currentState.value = currentState.value != true
    }

    fun setPlayerState(state: Int) {
        _playerState.setValue(state)
    }

    fun setVideoDurationDisplay(durationDisplay: String) {
        _videoDurationDisplay.value = durationDisplay
    }

    fun setVideoProgressDisplay(progressDisplay: String) {
        _videoProgressDisplay.value = progressDisplay
    }

    fun setVideoType(type: String?) {
        _videoType.value = type
    }

    fun onShareClick(v: View, video: Video) {
        // Hiding the detail view also resets pause to false before the share event is sent. The
        // event carries the video that was passed in.
        hideDetailView(v)
        emitShareEvent(v, video)
    }

    fun emitShareEvent(v: View, Video: Video) {
        _shareEvent.value = Event(Video)
    }

    /**
     * Replaces the video's map and publishes that same instance, null included.
     */
    fun setProducts(products: LinkedHashMap<String, Product>?) {
        video.products = products

        _products.value = products

    }

    fun unselectProduct(productId: String) {
        // An unknown id or a null map changes nothing, but video.products is still published
        // again, so observers get a new emission.
        val mapProducts = video.products ?: LinkedHashMap()
        val product = mapProducts[productId]
        product?.selected = false

        _products.value = video.products
    }
    fun hideDetailView(v: View) {
        // The detail view and pause move together: hiding the view resumes playback and showing it
        // pauses.
        _pause.setValue(false)
        _detailViewVisible.setValue(false)
    }

    fun showDetailView(v: View) {
        _pause.setValue(true)
        _detailViewVisible.setValue(true)
    }

    fun selectProduct(productId: String) {
        // Works like unselectProduct but sets selected to true.
        val mapProducts = video.products ?: LinkedHashMap()
        val product = mapProducts[productId]
        product?.selected = true
        _products.value = video.products

    }
}
