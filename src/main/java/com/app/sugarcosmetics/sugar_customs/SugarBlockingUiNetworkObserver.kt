/*
 * Blocks the screen with a dialog that cannot be cancelled and holds a progress spinner while a
 * request is loading, and dismisses it when the success or fail callback runs. A null progress
 * view is passed to the base, so the base shows no progress itself.
 */
package com.app.sugarcosmetics.sugar_customs

import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * Like SugarNonBlockingUiNetworkObserver, but while the reply is LOADING a dialog that cannot be
 * cancelled blocks the screen.
 */
open class SugarBlockingUiNetworkObserver<Response : SugarResponse?, RefreshTokenResponse : SugarResponse?>(
    activity: AppCompatActivity,
    autoHandleRefreshToken: SugarHttpHandler
) : SugarNonBlockingUiNetworkObserver<Response, RefreshTokenResponse>(null, activity, autoHandleRefreshToken) {

    private var progressDialog: Dialog? = null

    override fun loadingBeforeResponse() {
        // The null check keeps repeated LOADING values from stacking dialogs.
        if (progressDialog == null) {
            progressDialog = Dialog(appCompatActivity).apply {
                setContentView(ProgressBar(appCompatActivity))
                setCancelable(false)
                show()
            }
        }
    }

    override fun responseIsOkWithSuccessFromSugarServer() {
        dismissProgress()
    }

    override fun responseIsOkWithFailFromSugarServer() {
        dismissProgress()
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
        // Clearing the reference lets the next load create a fresh dialog.
        progressDialog = null
    }
}
