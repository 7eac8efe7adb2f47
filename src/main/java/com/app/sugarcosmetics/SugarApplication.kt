package com.app.sugarcosmetics

import androidx.lifecycle.MutableLiveData

/**
 * The application named in the manifest. Hilt_SugarApplication builds the application component
 * and injects it before onCreate.
 */
open class SugarApplication : Hilt_SugarApplication() {

    companion object {
        /**
         * Whether the home feed shows the video-feed sections.
         */
        val fireworksEnabled = MutableLiveData<Boolean>()
    }
}
