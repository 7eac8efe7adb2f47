package com.velsalin.fireworklibrary.models

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * What the player is playing. A page reports here that its video played to the end.
 */
class NowPlayingDataModel {
    companion object {
        private val videoCompleted = PublishSubject.create<Int>()

        /** The position in the player's pager of each video that played to its end. */
        fun getVideoCompleted(): Observable<Int> = videoCompleted

        fun onVideoCompleted(position: Int) = videoCompleted.onNext(position)
    }
}
