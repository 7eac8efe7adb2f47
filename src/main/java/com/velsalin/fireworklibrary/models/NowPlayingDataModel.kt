package com.velsalin.fireworklibrary.models

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * What the player is playing. A page reports here that it became the page shown and that its
 * video played to the end.
 */
class NowPlayingDataModel {
    /** A page became the one shown; data is its video's id. */
    class Event(val data: String?)

    private val events = PublishSubject.create<Event>()
    private val playingIds = PublishSubject.create<Int>()
    val eventObservable: Observable<Event> = events
    /** The position in the player's pager of each page shown. */
    val playingIdObservable: Observable<Int>? = playingIds
    var nowPlayingVideoId: String = ""

    fun onNowPlaying(position: Int, videoId: String) {
        nowPlayingVideoId = videoId
        events.onNext(Event(videoId))
        playingIds.onNext(position)
    }

    companion object {
        private val videoCompleted = PublishSubject.create<Int>()

        /** The position in the player's pager of each video that played to its end. */
        fun getVideoCompleted(): Observable<Int> = videoCompleted

        fun onVideoCompleted(position: Int) = videoCompleted.onNext(position)
    }
}
