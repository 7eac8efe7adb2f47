/*
 * Turns a feed type, channel id, playlist id and parameter map into a video feed, then into
 * fetched results for observers. Each setter writes a MutableLiveData that the _Feed mediator
 * watches. Its handler stores the value in a current* field and, when the type's ids are present,
 * builds a feed through FeedFactory and publishes it. A second mediator reacts to each published
 * feed and to loadNext by wrapping a fetch in a liveData block, and feedResult switches to the
 * newest block. As with any MediatorLiveData, sources are watched only while the chain has an
 * active observer.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

class VideoFeedViewModel(application: Application): FeedViewModel<Video>(application) {
    private val _channelId = MutableLiveData<String>()
    private val _playlistId = MutableLiveData<String>()
    private val _parameters = MutableLiveData<HashMap<String, List<String>>?>()
    private val _Feed = MediatorLiveData<AbstractFeed<Video>>()
    override val feedLiveData: MediatorLiveData<AbstractFeed<Video>>
        get() = _Feed
    /**
     * Holds the LiveData of the latest fetch rather than a result; the switchMap below unwraps it,
     * so observers stop following a fetch once a newer one is set.
     */
    private val _feedResult = MediatorLiveData<LiveData<FeedResult<Video>>>()

    /**
     * Last seen inputs; each handler recombines them, so a change to one input reuses the earlier
     * values of the others.
     */
    private var currentFeedType: FeedType? = null
    private var currentChannelId: String? = null
    private var currentPlaylistId: String? = null
    private var currentParameters: HashMap<String, List<String>>? = null
    private var currentFeed: AbstractFeed<Video>? = null

    override val feedResult: LiveData<FeedResult<Video>> =
        _feedResult.switchMap { feedResultLiveData -> feedResultLiveData }

    init {
        _Feed.addSource(feedType) { onFeedTypeChanged(it) }
        _Feed.addSource(_playlistId) { onPlaylistIdChanged(it) }
        _Feed.addSource(_channelId) { onChannelIdChanged(it) }
        _Feed.addSource(_parameters) { onParametersChanged(it) }

        // Every non-null feed published to _Feed starts a fetch with pageSize, including a repeat
        // caused by setting the same input again.
        _feedResult.addSource(_Feed) { feed ->
            onFeedLoaded(feed)
        }
        _feedResult.addSource(loadNext) { shouldReload ->
            onRefreshRequested(shouldReload)
        }
    }

    /**
     * Unlike the other handlers, this one stores a null type; isFeedRequestValid then returns
     * false, so the published feed is left as it was.
     */
    private fun onFeedTypeChanged(feedType: FeedType?) {
        currentFeedType = feedType
        if (isFeedRequestValid(currentFeedType, currentChannelId, currentPlaylistId)) {
            updateFeed(
                currentFeedType,
                currentChannelId,
                currentPlaylistId,
                currentParameters
            )
        }
    }

    /**
     * A null id is ignored rather than clearing the stored one.
     */
    private fun onPlaylistIdChanged(playlistId: String?) {
        if (playlistId != null) {
            currentPlaylistId = playlistId
            if (isFeedRequestValid(currentFeedType, currentChannelId, currentPlaylistId)) {
                updateFeed(
                    currentFeedType,
                    currentChannelId,
                    currentPlaylistId,
                    currentParameters
                )
            }
        }
    }

    private fun onChannelIdChanged(channelId: String?) {
        if (channelId != null) {
            currentChannelId = channelId
            if (isFeedRequestValid(currentFeedType, currentChannelId, currentPlaylistId)) {
                updateFeed(
                    currentFeedType,
                    currentChannelId,
                    currentPlaylistId,
                    currentParameters
                )
            }
        }
    }

    private fun onParametersChanged(parameters: HashMap<String, List<String>>?) {
        if (parameters != null) {
            currentParameters = parameters
            if (isFeedRequestValid(currentFeedType, currentChannelId, currentPlaylistId, currentParameters)) {
                updateFeed(
                    currentFeedType,
                    currentChannelId,
                    currentPlaylistId,
                    currentParameters
                )
            }
        }
    }

    /**
     * Reuses feedId once it is set; otherwise it generates an id and stores it through setFeedId.
     * Publishes null when the type is null, unlisted or missing its needed values, and
     * onFeedLoaded skips null, so currentFeed keeps the previous feed.
     */
    private fun updateFeed(
        feedType: FeedType?, channelId: String?, playlistId: String?,
        parameters: HashMap<String, List<String>>?
    ) {
        var feed: AbstractVideoFeed? = null
        if (feedType != null) {
            val fId = feedId ?: updateFeedId()
            when (feedType) {
                FeedType.DISCOVER -> feed =
                    FeedFactory.obtainFeed(fId, feedType, null, null)
                FeedType.CHANNEL -> if (channelId != null) feed =
                    FeedFactory.obtainFeed(fId, feedType, channelId, null)
                FeedType.PLAYLIST -> if (channelId != null && playlistId != null) feed =
                    FeedFactory.obtainFeed(fId, feedType, channelId, playlistId)
                FeedType.DYNAMIC_CONTENT -> if (channelId != null && parameters != null) feed =
                    FeedFactory.obtainFeed(fId, feedType, channelId, playlistId, parameters)
                else -> {}
            }
        }
        _Feed.value = feed
    }


    private fun onFeedLoaded(feed: AbstractFeed<Video>?) {
        if(feed != null) {
            attachFeedToEmbed(feed)
            currentFeed = feed
            fetchFeedResults(currentFeed, pageSize)
        }
    }

    /**
     * Reruns the fetch on the last loaded feed with a fixed page size of 10 rather than pageSize;
     * false, or no feed loaded yet, does nothing.
     */
    private fun onRefreshRequested(shouldReload: Boolean) {
        if(shouldReload) {
            fetchFeedResults(currentFeed, 10)
        }
    }

    private fun fetchFeedResults(feed: AbstractFeed<Video>?, pageSize: Int) {
        if(feed != null) {
            // The liveData block runs only once it is observed through feedResult; any exception
            // from fetchFeed is emitted as a FeedResult.Error carrying ex.toString() instead of
            // propagating.
            _feedResult.value = liveData {
                try {
                    emit(feed.fetchFeed(pageSize))
                } catch (ex: Exception) {
                    emit(FeedResult.Error(ex.toString()))
                }
            }
        }
    }

    private fun updateFeedId() = View.generateViewId().also {
            setFeedId(it)
    }

    /**
     * PLAYLIST needs both ids, CHANNEL and DYNAMIC_CONTENT need a channel id, and DISCOVER needs
     * none; a null type is invalid.
     */
    fun isFeedRequestValid(
        feedType: FeedType?,
        channelId: String?,
        playlistId: String?,
        parameters: HashMap<String, List<String>>? = null
    ): Boolean {
        return when(feedType){
            FeedType.DISCOVER -> true
            FeedType.CHANNEL -> channelId != null
            FeedType.PLAYLIST -> channelId != null && playlistId != null
            FeedType.DYNAMIC_CONTENT -> channelId != null
            else -> false
        }
    }

    fun setChannelId(channelId: String?) {
        _channelId.value = channelId
    }

    /**
     * Hands the feed, cast to AbstractVideoFeed, and the current mode to the embed; with no embed
     * instance set, both calls are skipped.
     */
    fun attachFeedToEmbed(feed: AbstractFeed<Video>) {
        embedInstance.value?.setFeed(feed as AbstractVideoFeed)
        embedInstance.value?.setMode(mode)
    }

    fun setParameters(parameters: HashMap<String, List<String>>) {
        _parameters.value = parameters
    }

    fun setPlaylistId(playlistId: String?) {
        _playlistId.value = playlistId
    }

}
