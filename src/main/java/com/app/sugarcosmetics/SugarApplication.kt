package com.app.sugarcosmetics

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.cartscreen2.VideoShopCart
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.baya.Baya

/**
 * The application named in the manifest. Hilt_SugarApplication builds the application component
 * and injects it before onCreate.
 */
open class SugarApplication : Hilt_SugarApplication() {

    override fun onCreate() {
        instance = this
        super.onCreate()
        FwSDK.initialize(this)
        Baya.cartInterface = VideoShopCart
        Baya.productInterface = VideoShopCart
        fireworksEnabled.value = true
    }

    companion object {
        /**
         * The running application, for code with no context of its own (the request headers).
         */
        lateinit var instance: SugarApplication
            private set

        /**
         * Whether the home feed shows the video-feed sections: true once the video library is
         * initialised.
         */
        val fireworksEnabled = MutableLiveData<Boolean>()
    }
}
