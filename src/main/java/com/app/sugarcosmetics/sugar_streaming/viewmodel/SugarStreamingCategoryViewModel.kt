/*
 * Runs the streaming calls in viewModelScope and publishes their results through live data. Reads
 * go through load, which posts the HTTP code, then on success runs an optional hook and posts the
 * body, or else posts the error body. Further pages go through loadMore, which lets one in at a
 * time by way of isLoadingMoreLiveData, and writes go through send.
 */
package com.app.sugarcosmetics.sugar_streaming.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.sugarcosmetics.entity.sugar_streaming.AddViewRequest
import com.app.sugarcosmetics.entity.sugar_streaming.FeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SaveVideoRequest
import com.app.sugarcosmetics.entity.sugar_streaming.SavedVideoResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SugarStreamingUserFeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.VideoAddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.VideoDataResponse
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.sugar_streaming.repository.SugarStreamingCategoryRepository
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

/**
 * The video feeds and what is done to a video. A feed's first page comes in its live data, each
 * further page in its "more" live data; the feed remembers the last page that brought videos, and
 * one further page is asked for at a time. Each feed call posts its HTTP code, and on failure its
 * error body.
 */
class SugarStreamingCategoryViewModel : ViewModel() {
    private val repository = SugarStreamingCategoryRepository()
    /**
     * The last category-feed page that brought videos, 0 before the first load. It is one counter
     * for whichever category is asked, so getFeed must run for a new category before getFeedMore.
     */
    private var feedPage = 0
    private var userFeedPage = 0

    val userFeedLiveData = MutableLiveData<SugarStreamingUserFeedResponse?>()
    val moreUserFeedLiveData = MutableLiveData<SugarStreamingUserFeedResponse?>()
    val feedLiveData = MutableLiveData<FeedResponse?>()
    val moreFeedLiveData = MutableLiveData<FeedResponse?>()
    val savedVideoResponse = MutableLiveData<SavedVideoResponse?>()
    val singleVideoResponse = MutableLiveData<VideoDataResponse?>()
    val isLoadingMoreLiveData = MutableLiveData<Boolean>()
    val statusIdMutableLiveData = MutableLiveData<Int?>()
    val errorBody = MutableLiveData<ResponseBody?>()
    val addCartResponse = MutableLiveData<SugarResponse?>()
    val likeResponseLiveData = MutableLiveData<SugarResponse?>()

    fun getFeed(category: String, token: String) =
        load(feedLiveData, { feedPage = 1 }) { repository.getFeed(category, token, 1) }

    /**
     * Asks for the page after the counter and moves on only when that page brought videos. With
     * feedPage 1, page 2 is asked; if it has videos the counter becomes 2 and the next call asks
     * for 3, but an empty page, HTTP error or network failure leaves it at 1, so page 2 is asked
     * again.
     */
    fun getFeedMore(category: String, token: String) = loadMore(moreFeedLiveData, { if (!it?.resbody.isNullOrEmpty()) feedPage++ }) {
        repository.getFeed(category, token, feedPage + 1)
    }

    fun getUserFeed(token: String) =
        load(userFeedLiveData, { userFeedPage = 1 }) { repository.getUserFeed(token, 1) }

    fun getUserFeedMore(token: String) = loadMore(moreUserFeedLiveData, { if (!it?.resbody?.userFeed.isNullOrEmpty()) userFeedPage++ }) {
        repository.getUserFeed(token, userFeedPage + 1)
    }

    fun getSavedVideos(token: String) = load(savedVideoResponse) { repository.getSavedVideos(token) }

    fun getSingleVideo(slug: String) = load(singleVideoResponse) { repository.getSingleVideo(slug) }

    val videoLikesResponse = MutableLiveData<com.app.sugarcosmetics.entity.sugar_streaming.VideoLikesResponse?>()

    fun getVideoLikes(videoId: String) = load(videoLikesResponse) { repository.getVideoLikes(videoId) }

    fun addVideoView(request: AddViewRequest) = send { repository.addVideoView(request) }

    fun saveVideo(request: SaveVideoRequest) = send { repository.saveVideo(request) }

    /**
     * Unlike the other writes this posts the body, which is null on an HTTP error; a network
     * failure posts nothing.
     */
    fun addVideoLike(request: VideoAddLikeRequest) = send { likeResponseLiveData.value = repository.addVideoLike(request).body() }

    private fun <T> load(target: MutableLiveData<T?>, onLoaded: (T?) -> Unit = {}, call: suspend () -> Response<T>) {
        viewModelScope.launch {
            try {
                val response = call()
                statusIdMutableLiveData.value = response.code()
                if (response.isSuccessful) {
                    // The hook runs first so the page counter is already updated when observers
                    // see the page.
                    onLoaded(response.body())
                    target.value = response.body()
                } else {
                    errorBody.value = response.errorBody()
                }
            } catch (e: IOException) {
                // Only IOException is caught here; errorBody keeps what it held.
                statusIdMutableLiveData.value = null
            }
            // Any load ends the loading state, except while a further page is still on its way.
            isLoadingMoreLiveData.value = isLoadingMoreLiveData.value == true && target !== moreFeedLiveData && target !== moreUserFeedLiveData
        }
    }

    private fun <T> loadMore(target: MutableLiveData<T?>, onLoaded: (T?) -> Unit, call: suspend () -> Response<T>) {
        // A call made while a further page is loading is dropped, not queued.
        if (isLoadingMoreLiveData.value != true) {
            isLoadingMoreLiveData.value = true
            load(target, onLoaded, call)
        }
    }

    /** A call whose failure to reach the server changes nothing. */
    private fun send(call: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                call()
            } catch (e: IOException) {
            }
        }
    }
}
