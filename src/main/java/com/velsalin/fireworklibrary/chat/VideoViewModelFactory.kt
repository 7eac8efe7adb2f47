/*
 * Builds the VideoViewModel for one video page from the application, that page's video and the
 * shared playback view model, and hands it to the ViewModelProvider.
 */
package com.velsalin.fireworklibrary.chat

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.models.Video

/** Makes the VideoViewModel of one video page. */
class VideoViewModelFactory(
    private val application: Application,
    private val video: Video,
    private val playbackViewModel: PlaybackViewModel
) : ViewModelProvider.Factory {
    /**
     * Returns a VideoViewModel whatever modelClass is passed; the cast only satisfies the generic
     * return type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VideoViewModel(application, video, playbackViewModel) as T
}
