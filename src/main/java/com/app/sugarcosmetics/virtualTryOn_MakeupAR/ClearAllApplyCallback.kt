/*
 * Receives the result of a clear-all apply through VtoApplier. A failure is logged with the
 * activity's tag and the throwable. A success only builds a text message from the result bitmap.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.graphics.Bitmap
import android.util.Log
import com.renvivel.perfectlib.VtoApplier

class ClearAllApplyCallback(private val activity: VTOShadesMakeupARActivity) : VtoApplier.ApplyCallback{

    override fun onFailure(throwable: Throwable) {
        Log.e(activity.logTag, "[apply] onFailure", throwable)
    }

    override fun onSuccess(result: Bitmap?) {
        activity.logTag
        val builder = StringBuilder()
            .append("[apply] onSuccess ClearAll =")
            .append(result)
    }

}
