/*
 * Runs comment and reply network calls on viewModelScope and publishes their results as LiveData
 * for the UI. Each action method launches a coroutine and waits for one repository call. It posts
 * the response body to that action's own LiveData and the HTTP code to a shared statusCode. On
 * failure it also posts the error body to a shared errorBody, and every path then posts false to
 * loading. The observe methods hand out these holders for screens to watch.
 */
package com.app.sugarcosmetics.sugar_streaming.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeRequest
import com.app.sugarcosmetics.entity.sugar_streaming.CommentResponse
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteCommentRequest
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteReplyRequest
import com.app.sugarcosmetics.entity.sugar_streaming.RepliesResponse
import com.app.sugarcosmetics.entity.sugar_streaming.ReplyToCommentRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.sugar_streaming.repository.SugarStreamingCommentsRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import wrapper.ResponseWrapper

import okhttp3.ResponseBody

/**
 * The repository comes in through the constructor, so whatever builds this ViewModel has to supply
 * one.
 */
class SugarStreamingCommentsViewModel(
    private val repository: SugarStreamingCommentsRepository
) : ViewModel() {
    /**
     * The comments, pagedComments and sortedComments holders are all filled from the same
     * getComments call, so observers can tell a first load, a page and a re-sort apart only by
     * which holder changes.
     */
    val comments = MutableLiveData<CommentResponse>()
    val pagedComments = MutableLiveData<CommentResponse>()
    val sortedComments = MutableLiveData<CommentResponse>()
    val repliesResult = MutableLiveData<RepliesResponse>()
    val replyLikeResult = MutableLiveData<SugarResponse>()
    val deleteCommentResult = MutableLiveData<SugarResponse>()
    val deleteReplyResult = MutableLiveData<SugarResponse>()
    val pendingResult = MutableLiveData<ResponseWrapper<SugarResponse>>()
    private val replyToCommentResult = MutableLiveData<SugarResponse>()
    private val addLikeResult = MutableLiveData<SugarResponse>()
    /**
     * statusCode, errorBody and loading are shared by every call here, so observers see whichever
     * call finished last.
     */
    private val statusCode = MutableLiveData<Int>()
    /**
     * errorBody is posted only on failure, so a later success leaves the earlier error body in
     * place and statusCode has to be checked to know if it still applies.
     */
    private val errorBody = MutableLiveData<ResponseBody?>()
    /**
     * Only false is ever posted in this class; observeLoading returns the mutable object, so
     * callers can also write to it.
     */
    private val loading = MutableLiveData<Boolean>()
    fun observeAddLikeResult(): LiveData<SugarResponse> = addLikeResult
    fun observeStatusCode(): LiveData<Int> = statusCode
    fun observeErrorBody(): LiveData<ResponseBody?> = errorBody
    fun observeLoading(): MutableLiveData<Boolean> = loading
    /**
     * The returned Job is cancelled with viewModelScope when the ViewModel is cleared. body() is
     * posted even on failure, so for example a 404 posts null to comments, 404 to statusCode, the
     * error body to errorBody and false to loading.
     */
    fun loadComments(commentParams: Map<String, String>) = viewModelScope.launch {
        val response = repository.getComments(commentParams)
        comments.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }
    /**
     * This is the same flow as loadComments, but the body goes to sortedComments, so a sort result
     * does not replace the first-load list.
     */
    fun loadSortedComments(sortParams: Map<String, String>) = viewModelScope.launch {
        val response = repository.getComments(sortParams)
        sortedComments.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }
    /**
     * This is the same flow as loadComments, but the body goes to pagedComments, so a new page can
     * be appended by its observer.
     */
    fun loadPagedComments(pageParams: Map<String, String>) = viewModelScope.launch {
        val response = repository.getComments(pageParams)
        pagedComments.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }
    /**
     * Replies come from a separate repository call, and their body, null on failure, goes to
     * repliesResult.
     */
    fun loadReplies(replyParams: Map<String, String>) = viewModelScope.launch {
        val response = repository.getReplies(replyParams)
        repliesResult.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }
    /**
     * The body of a like on a comment goes to the private addLikeResult, which is exposed only
     * through observeAddLikeResult.
     */
    fun addLike(addLikeParams: AddLikeRequest) = viewModelScope.launch {
        val response = repository.addLike(addLikeParams)
        addLikeResult.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }

    fun deleteComment(commentParams: DeleteCommentRequest) = viewModelScope.launch {
        val response = repository.deleteComment(commentParams)
        deleteCommentResult.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }
    /**
     * The request parameter keeps the name commentParams even though it is a DeleteReplyRequest.
     */
    fun deleteReply(commentParams: DeleteReplyRequest) = viewModelScope.launch {
        val response = repository.deleteReply(commentParams)
        deleteReplyResult.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }
    /**
     * A like on a reply reports through replyLikeResult rather than addLikeResult, so comment
     * likes and reply likes are observed apart.
     */
    fun addLikeReply(likeParams: AddLikeReplyRequest) = viewModelScope.launch {
        val response = repository.addLikeReply(likeParams)
        replyLikeResult.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }
    /**
     * The result goes to the private replyToCommentResult, which is readable only through
     * observeReplyToCommentResult.
     */
    fun replyToComment(commentParams: ReplyToCommentRequest) = viewModelScope.launch {
        val response = repository.replyToComment(commentParams)
        replyToCommentResult.postValue(response.body())
        statusCode.postValue(response.code())
        if (response.isSuccessful) {
            loading.postValue(false)
        } else {
            errorBody.postValue(response.errorBody())
            loading.postValue(false)
        }
    }

    /**
     * These getters return the same holders as LiveData, so code that holds the returned type
     * cannot post to them.
     */
    fun observeComments(): LiveData<CommentResponse> = comments
    fun observeSortedComments(): LiveData<CommentResponse> = sortedComments
    fun observePagedComments(): LiveData<CommentResponse> = pagedComments
    fun observeDeleteCommentResult(): LiveData<SugarResponse> = deleteCommentResult
    fun observeDeleteReplyResult(): LiveData<SugarResponse> = deleteReplyResult
    fun observeReplyLikeResult(): LiveData<SugarResponse> = replyLikeResult
    fun observeRepliesResult(): LiveData<RepliesResponse> = repliesResult
    fun observeReplyToCommentResult(): LiveData<SugarResponse> = replyToCommentResult
}
