/*
 * Holds the chat screen's UI state as LiveData and passes user actions on to ChatRepository. The
 * text, emoji, dialog and focus setters write private MutableLiveData that views observe.
 * sendMessage, updateUsername, updateCurrentTime and getMessages pass data to the repository. Two
 * MediatorLiveData are wired in init: one mirrors the repository's username update result, and the
 * other merges the two focus flags. The repository is released when the ViewModel is cleared.
 */
package com.velsalin.fireworklibrary.chat

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velsalin.fireworklibrary.chat.data.ChatRepository
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus

class ChatViewModel(private val chatRepository: ChatRepository) : ViewModel() {

    private val _chatFocus: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _chatText: MutableLiveData<String> = MutableLiveData()
    val chatText: MutableLiveData<String> get() = _chatText

    private val _showEmoji: MutableLiveData<Boolean> = MutableLiveData(false)
    val showEmoji: LiveData<Boolean> = _showEmoji

    private val _messageSent: MutableLiveData<Boolean> = MutableLiveData(false)
    val messageSent: LiveData<Boolean> = _messageSent

    private val _showEditUsernameDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    val showEditUsernameDialog: MutableLiveData<Boolean> = _showEditUsernameDialog

    val username: LiveData<String> = chatRepository.username

    val updateUsernameResult = MediatorLiveData<String>()
    /**
     * Starts at Int.MIN_VALUE, which no value of milliseconds divided by 1000 can equal, so the
     * first updateCurrentTime call always reaches the repository.
     */
    private var currentTime: Int = Int.MIN_VALUE

    private val _dialogUsernameText = MutableLiveData<String>()
    val dialogUsernameText: MutableLiveData<String> get() =  _dialogUsernameText

    private val _editUsernameFocus: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _focusEditText: MediatorLiveData<Boolean>
    val focusEditText: LiveData<Boolean>

    init {
        // Every result is forwarded. A null or blank result closes the edit-username dialog, and a
        // non-blank result leaves it open.
        updateUsernameResult.addSource(chatRepository.usernameUpdateResult) { result ->
            updateUsernameResult.value = result
            if(result.isNullOrBlank()){
                setShowEditUsernameDialog(false)
            }
        }

        _focusEditText = MediatorLiveData<Boolean>()
        // These locals keep the latest value of each source, so focusEditText is true while either
        // the chat field or the username field has focus.
        var chatFocus = false
        var editUsernameFocus = false

        _focusEditText.addSource(_chatFocus) {
            chatFocus = it
            _focusEditText.value = chatFocus || editUsernameFocus
        }

        _focusEditText.addSource(_editUsernameFocus) {
            editUsernameFocus = it
            _focusEditText.value = chatFocus || editUsernameFocus
        }

        focusEditText = _focusEditText
    }

    fun sendMessage(params: Map<String, Any?>) {
        chatRepository.sendMessage(params)
        // Set as soon as the repository call returns.
        _messageSent.value = true
    }

    fun updateUsername(view: View) {
        chatRepository.updateUsername(mapOf("username" to dialogUsernameText.value))
    }

    fun disconnect() {
        chatRepository.disconnect()
    }

    fun onSendClick(view: View) {
        sendMessage(mapOf("text" to _chatText.value))
        // The params map has already captured the old text, so clearing it here does not affect
        // the message being sent.
        _chatText.value = null
    }

    fun setChatFocus(hasFocus: Boolean) {
        _chatFocus.value = hasFocus
    }

    fun setChatText(text: String?) {
        _chatText.value = text
    }

    fun updateCurrentTime(deltaMilliseconds: Int) {
        // Integer division truncates, so 4000 ms and 4999 ms both give 4 and only the first
        // reaches the repository; 5000 ms gives 5 and is passed on.
        val time = deltaMilliseconds / 1000
        if (currentTime != time) {
            currentTime = time
            chatRepository.setCurrentTime(currentTime)
            chatRepository.updateCurrentTime(currentTime)
        }
    }

    fun setDialogUsernameText(text: String?) {
        _dialogUsernameText.value = text
    }

    fun setEditUsernameFocus(hasFocus: Boolean) {
        _editUsernameFocus.value = hasFocus
    }

    fun setShowEditUsernameDialog(show: Boolean) {
        _showEditUsernameDialog.value = show
        // Opening the dialog fills its text with the current username; closing it clears the text.
        if(show){
            _dialogUsernameText.value = username.value
        }else {
            _dialogUsernameText.value = null
        }
    }

    fun setShowEmoji(show: Boolean) {
        _showEmoji.value = show
    }

    fun getMessages(stream: Livestream): LiveData<List<ChatMessage>>? {
        return when (stream.status) {
            // Live statuses return the repository's live message stream. Replay statuses first
            // start loading replay messages and then return their LiveData. Any other status gives
            // null.
            LiveStreamStatus.IDLE, LiveStreamStatus.ACTIVE, LiveStreamStatus.PAUSED -> {
                chatRepository.getLiveMessages(viewModelScope)
            }
            LiveStreamStatus.REPLAY, LiveStreamStatus.COMPLETED -> {
                chatRepository.loadReplayMessages(viewModelScope)
                return chatRepository.getReplayMessages(viewModelScope)
            }
            else -> null
        }
    }

    override fun onCleared() {
        // The repository is released before the base class finishes clearing the ViewModel.
        chatRepository.release()
        super.onCleared()
    }
}
