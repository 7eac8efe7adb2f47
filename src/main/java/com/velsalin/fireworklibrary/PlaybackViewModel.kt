/*
 * Holds shared playback state for a player screen as LiveData. This state covers mute, swipe
 * permission, feed position, detail and story-block flags, and two derived signals. Mute changes
 * come from setMute and toggleMute, or from SettingsContentObserver, which feeds the system music
 * volume into updateVolume. Each of these paths switches VideoPlayerProperties.useSystemVolume
 * off. closePlayer and displayToolTip are MediatorLiveData built in the init block, which must
 * stay below the backing fields it reads.
 */
package com.velsalin.fireworklibrary

import android.app.Application
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.models.FeedLayout
import kotlin.jvm.internal.Ref

class PlaybackViewModel(application: Application) : AndroidViewModel(application) {
    val isMute = MutableLiveData<Boolean>()
    private var lastVolume: Int = -1
    /**
     * Mute state saved before the first setMute change; null means nothing is saved, so later
     * setMute calls keep the earliest value until restoreMuteState clears it.
     */
    private var lastVolumeState: Boolean? = null
    /**
     * Reapplies the saved state through setMute, which keeps the saved value because it is
     * non-null, then clears it; with nothing saved it does nothing.
     */
    fun restoreMuteState() {
        lastVolumeState?.let {
            setMute(it)
            setLastVolumeState(null)
        }
    }

    fun setCurrentIndex(currentIndex: Int) {
        _currentIndex.value = currentIndex
    }

    fun setDetailViewShown(detailViewShown: Boolean) {
        _detailViewShown.value = detailViewShown
    }

    fun setFeedOver(feedOver: Boolean) {
        _feedOver.value = feedOver
    }

    fun setFeedSize(feedSize: Int) {
        this.feedSize = feedSize
    }

    fun setLastVolumeState(value: Boolean?) {
        lastVolumeState = value
    }

    /**
     * Only FeedLayout.STORYBLOCK gives true; any other layout or null gives false.
     */
    fun setStoryBlockEnbled(feedLayout: FeedLayout?) {
        _storyBlockEnbled.value = feedLayout == FeedLayout.STORYBLOCK
    }

    /**
     * An equal value returns early, so nothing is saved. Example: isMute false, setMute(true)
     * saves false, then setMute(false) leaves false saved.
     */
    fun setMute(mute: Boolean) {
        if (isMute.value == mute)
            return
        if (lastVolumeState == null)
            lastVolumeState = isMute.value

        isMute.value = mute
        if (VideoPlayerProperties.useSystemVolume) {
            VideoPlayerProperties.useSystemVolume = false
        }
    }

    fun setTooltipAlreadyDisplayed(value: Boolean) {
        _tooltipAlreadyDisplayed.value = value
    }

    fun setVideoType(value: String?) {
        _videoType.value = value
    }

    /**
     * A null isMute counts as unmuted, so the first toggle mutes; unlike setMute, no prior state
     * is saved for restoreMuteState.
     */
    fun toggleMute() {
        isMute.value = isMute.value != true
        if (VideoPlayerProperties.useSystemVolume) {
            VideoPlayerProperties.useSystemVolume = false
        }
        VideoPlayerProperties.latestVolumeState = isMute.value
    }

    /**
     * Volume 0 mutes and any positive volume unmutes, also when isMute was null; a negative volume
     * changes no mute state.
     */
    fun updateVolume(volume: Int) {
        if (volume == 0)
            isMute.value = true
        else if (volume > 0 && isMute.value != false)
            isMute.value = false
        lastVolume = volume
        if (VideoPlayerProperties.useSystemVolume) {
            VideoPlayerProperties.useSystemVolume = false
        }
    }

    /**
     * Only clears the flag; nothing in this class sets it back to true.
     */
    internal fun disableSwipe() = _swipeEnabled.setValue(false)

    private val _swipeEnabled = MutableLiveData(true)
    internal val swipeEnabled: MutableLiveData<Boolean> = _swipeEnabled

    private val _feedOver = MutableLiveData(false)
    internal val feedOver: MutableLiveData<Boolean> = _feedOver

    private val _currentIndex = MutableLiveData(-1)
    internal val currentIndex: LiveData<Int> = _currentIndex

    /**
     * Read by closePlayer each time a source emits, so setFeedSize only affects later results.
     */
    private var feedSize = FEED_SIZE_DEFAULT

    private val _closePlayer = MediatorLiveData<Boolean>()
    internal val closePlayer: MediatorLiveData<Boolean> = _closePlayer

    private val _tooltipAlreadyDisplayed = MutableLiveData(true)
    /**
     * No initial value, so it emits nothing until setVideoType is called, which holds back
     * displayToolTip.
     */
    private val _videoType = MutableLiveData<String>()
    private val _displayTooltip = MediatorLiveData<Boolean>()
    internal val displayToolTip: LiveData<Boolean> = _displayTooltip

    private val _storyBlockEnbled = MutableLiveData(false)
    internal val storyBlockEnbled: MutableLiveData<Boolean>

    private val _detailViewShown = MutableLiveData(false)
    internal val detailViewShown: MutableLiveData<Boolean>

    init {
        // The player closes once the feed is over and the current index has reached the feed size
        _closePlayer.apply {
            // Latest value of each source; closePlayer gets a value only after both have delivered
            // non-null values. Example: feedOver true, index 10, feedSize 10 gives true; feedOver
            // false always gives false, as with the defaults false and -1.
            val ref_feedOver = Ref.ObjectRef<Boolean?>()
            val ref_currentIndex = Ref.ObjectRef<Int?>()

            val onFeedOverChanged = fun (fOver: Boolean?) {
                ref_feedOver.element = fOver
                ref_feedOver.element?.let {
                    ref_currentIndex.element?.let {
                        value = ref_feedOver.element ?: false &&
                                (ref_currentIndex.element ?: 0) >= feedSize
                    }
                }
            }
            addSource(feedOver, onFeedOverChanged)

            val onCurrentIndexChanged = fun (cI: Int?) {
                ref_currentIndex.element = cI
                ref_feedOver.element?.let {
                    ref_currentIndex.element?.let {
                        value = ref_feedOver.element ?: false &&
                                (ref_currentIndex.element ?: 0) >= feedSize
                    }
                }
            }
            addSource(currentIndex, onCurrentIndexChanged)
        }

        // The tooltip is shown only when it was not displayed yet and the video type is frameless or unknown
        _displayTooltip.apply {
            val ref_displayed = Ref.ObjectRef<Boolean?>()
            val ref_vT = Ref.ObjectRef<String?>()
            // Sentinel separating a video type never delivered from a delivered null, which counts
            // like frameless.
            ref_vT.element = "NOT_SET"

            fun updateDisplayTooltip() {
                // Waits for both sources; _tooltipAlreadyDisplayed starts true, so the result
                // stays false until it is set to false. Example: false with type frameless gives
                // true, false with any other type gives false.
                if (ref_displayed.element != null && ref_vT.element != "NOT_SET")
                {
                    value = when (ref_displayed.element) {
                        true -> false
                        false -> when (ref_vT.element) {
                            "frameless" -> true
                            null -> true
                            else -> false
                        }
                        else -> true
                    }
                }
            }

            val onTooltipAlreadyDisplayedChanged = fun(displayed: Boolean?) {
                ref_displayed.element = displayed
                updateDisplayTooltip()
            }
            addSource(_tooltipAlreadyDisplayed, onTooltipAlreadyDisplayedChanged)

            val onVideoTypeChanged = fun (vT: String?) {
                ref_vT.element = vT
                updateDisplayTooltip()
            }
            addSource(_videoType, onVideoTypeChanged)
        }

        storyBlockEnbled = _storyBlockEnbled
        detailViewShown = _detailViewShown
    }

    companion object {
        private const val FEED_SIZE_DEFAULT = 10
    }

    /**
     * Both lateinit fields must be assigned before the first onChange, or reading them throws; the
     * protected constructor allows creation only from subclasses.
     */
    class SettingsContentObserver protected constructor() : ContentObserver(null) {
        lateinit var context: Context
        lateinit var playbackViewModel: PlaybackViewModel
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            playbackViewModel.updateVolume(currentVolume)
        }
    }
}
