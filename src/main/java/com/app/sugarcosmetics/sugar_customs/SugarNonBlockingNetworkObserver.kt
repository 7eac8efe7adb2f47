/*
 * Sorts SugarResponse values into open hooks. LOADING goes to loadingBeforeResponse. A
 * responseCode of OK or 400 is routed by statusId to the success or fail hook. Any other
 * responseCode (e.g. unauthorized) or statusId (e.g. OUT_OF_RANGE) gets no callback, and a null
 * value reaches only the empty responseIsNull.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants

abstract class SugarNonBlockingNetworkObserver<
        Response: SugarResponse,
        RefreshTokenResponse: SugarResponse
        >: Observer<Response> {

    val appCompatActivity: Context?

    constructor(appCompatActivity: Context?) {
        this.appCompatActivity = appCompatActivity
    }

    fun responseIsNull() {

    }

    override fun onChanged(t: Response?) {
        // A non-null value skips the elvis branch; a null one calls responseIsNull and then
        // returns from onChanged.
        t ?: responseIsNull().run {
            return
        }
        // Checked before responseCode, since the SugarNetworkLiveData placeholder never sets one.
        if(t.statusId == Constants.ResponseStatus.LOADING) {
            loadingBeforeResponse()
            return
        }
        if(t.responseCode == Constants.HTTP_STATUS.RESULT_OK) {
            when(t.statusId) {
                Constants.ResponseStatus.SUCCESS -> {
                    responseIsOkWithSuccessFromSugarServer(t)
                }
                Constants.ResponseStatus.FAILED  -> {
                    responseIsOkWithFailFromSugarServer(t)
                }
            }
            return
        }
        // A 400 is routed by the statusId copied from the error body, using the same hooks as an
        // OK reply.
        if(t.responseCode == 400) {
            when(t.statusId) {
                Constants.ResponseStatus.SUCCESS -> {
                    responseIsOkWithSuccessFromSugarServer(t)
                }
                Constants.ResponseStatus.FAILED  -> {
                    responseIsOkWithFailFromSugarServer(t)
                }
            }
        }
    }

    open fun loadingBeforeResponse() {

    }

    open fun responseIsOkWithFailFromSugarServer(response: Response) {

    }

    open fun responseIsOkWithSuccessFromSugarServer(response: Response) {

    }
}
