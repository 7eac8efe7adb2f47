/*
 * Receives the result of applying a try-on setting started from the lifecycle fragment. It reaches
 * the activity's log tag through the fragment's vtoInstance, and logs any failure with the setting
 * and the throwable.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.graphics.Bitmap
import android.util.Log
import com.renvivel.perfectlib.VtoApplier
import com.renvivel.perfectlib.VtoSetting

class LifecycleSettingApplyCallback(
    private val fragment: VTOShadesMakeupARActivity.LifecycleFragment,
    private val setting: VtoSetting,
) :
    VtoApplier.ApplyCallback {
    override fun onSuccess(result: Bitmap?) {
        fragment.vtoInstance.activity
            .logTag
        val builder = StringBuilder()
            .append("[apply] onSuccess vtoSetting=")
            .append(setting)
    }

    override fun onFailure(throwable: Throwable) {
        Log.e(fragment.vtoInstance.activity.logTag, "[apply] onFailure vtoSetting=$setting", throwable)
    }
}
