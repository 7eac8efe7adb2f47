/*
 * Reacts to the try-on SKU sync with the server. While progress is reported, the progress bar is
 * shown. On success the bar is hidden and the current product and variant are applied as a single
 * setting. Failures are logged.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import com.app.sugarcosmetics.R
import com.renvivel.perfectlib.EffectConfig
import com.renvivel.perfectlib.SkuHandler
import com.renvivel.perfectlib.VtoSetting
import java.util.Collections

class LifecycleSyncServerCallback(private val fragment: VTOShadesMakeupARActivity.LifecycleFragment) :
    SkuHandler.SyncServerCallback {
    override fun onSuccess() {
        fragment.activity?.findViewById<ProgressBar>(R.id.vto_progressBar)?.visibility = View.GONE
        fragment.vtoInstance.activity
            .logTag
        // Both ids pass through toString on a nullable value, so a missing product or variant
        // gives the text "null" as the guid.
        val setting = VtoSetting.builder()
            .setProductGuid(fragment.vtoInstance.activity.product?.id.toString())
            .setSkuGuid(fragment.vtoInstance.activity.variant?.id.toString())
            .build()
        // If vtoApplier is null, nothing is applied. Otherwise the result goes to
        // LifecycleSettingApplyCallback with the same setting.
        fragment.vtoInstance.vtoApplier?.apply(
            Collections.singletonList(setting), EffectConfig.DEFAULT,
            LifecycleSettingApplyCallback(fragment, setting)
        )
    }

    override fun progress(v: Double) {
        fragment.activity?.findViewById<ProgressBar>(R.id.vto_progressBar)?.visibility = View.VISIBLE
        fragment.vtoInstance.activity
            .logTag
        val builder = StringBuilder()
            .append("[syncServer] progress=")
            .append(v)
    }

    override fun onFailure(throwable: Throwable) {
        Log.e(fragment.vtoInstance.activity.logTag, "[syncServer] onFailure", throwable)
    }
}
