/*
 * Receives the result of applying one try-on setting through VtoApplier. The setting is kept so
 * that a failure can be logged with it, under the activity's tag.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.graphics.Bitmap
import android.util.Log
import com.renvivel.perfectlib.VtoApplier
import com.renvivel.perfectlib.VtoSetting

class ApplySettingCallback(private val activity: VTOShadesMakeupARActivity, private val setting: VtoSetting) :
    VtoApplier.ApplyCallback {
    override fun onSuccess(result: Bitmap?) {
        activity.logTag
        val builder = StringBuilder()
            .append("[apply] onSuccess vtoSetting=")
            .append(setting)
    }

    override fun onFailure(throwable: Throwable) {
        Log.e(activity.logTag, "[apply] onFailure vtoSetting=$setting", throwable)
    }
}
