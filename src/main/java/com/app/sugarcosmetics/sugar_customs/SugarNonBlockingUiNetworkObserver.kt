package com.app.sugarcosmetics.sugar_customs

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.local_storage.SecurityToken
import navigation.Navigator
import refreshtoken.TokenRefresher
import session.TokenStore
import toast.LongMessageToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone

/**
 * Observes a SugarNetworkLiveData: shows the given progress view while the reply is LOADING, then
 * hands a 200 or 400 reply to the success or fail callback by its statusId. A 401 refreshes the
 * tokens and runs the handler again once; when that fails, responseIsFailForToken is called.
 */
open class SugarNonBlockingUiNetworkObserver<Response : SugarResponse?, RefreshTokenResponse : SugarResponse?>(
    view: View?,
    activity: AppCompatActivity,
    val autoHandleRefreshToken: SugarHttpHandler
) : Observer<Response> {

    val appCompatActivity: AppCompatActivity = activity

    /** Private under its own name, so that `view` in a subclass's code means a view of its enclosing class. */
    private val progressView: View? = view

    override fun onChanged(t: Response?) {
        if (t == null) {
            responseIsNull()
            return
        }
        if (t.statusId == Constants.ResponseStatus.LOADING) {
            loadingBeforeResponse()
            return
        }
        when (t.responseCode) {
            Constants.HTTP_STATUS.RESULT_OK, 400 -> when (t.statusId) {
                Constants.ResponseStatus.SUCCESS -> responseIsOkWithSuccessFromSugarServer(t)
                else -> responseIsOkWithFailFromSugarServer(t)
            }
            Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> refreshToken()
            else -> responseIsOkWithFailFromSugarServer()
        }
    }

    private fun refreshToken() {
        if (autoHandleRefreshToken.getRetryVal() == true) {
            responseIsOkWithFailFromSugarServer()
            responseIsFailForToken()
            return
        }
        TokenRefresher(appCompatActivity).requestToken(object : TokenRefresher.OnCompleteListener() {
            override fun onComplete(refreshTokenMainRespone: RefreshTokenMainRespone?) {
                val token: SecurityToken? = refreshTokenMainRespone?.resbody
                if (refreshTokenMainRespone?.statusId == Constants.ResponseStatus.SUCCESS && token != null) {
                    TokenStore.save(appCompatActivity, token)
                    autoHandleRefreshToken.start(true)
                } else {
                    responseIsOkWithFailFromSugarServer()
                    responseIsFailForToken()
                }
            }
        })
    }

    open fun loadingBeforeResponse() {
        progressView?.visibility = View.VISIBLE
    }

    open fun responseIsNull() {
        responseIsOkWithFailFromSugarServer()
    }

    /**
     * Ends the loading state.
     */
    open fun responseIsOkWithSuccessFromSugarServer() {
        progressView?.visibility = View.GONE
    }

    /**
     * Ends the loading state.
     */
    open fun responseIsOkWithFailFromSugarServer() {
        progressView?.visibility = View.GONE
    }

    open fun responseIsOkWithSuccessFromSugarServer(response: Response?) {
        responseIsOkWithSuccessFromSugarServer()
    }

    /**
     * Ends the loading state and shows the server's message.
     */
    open fun responseIsOkWithFailFromSugarServer(response: Response?) {
        responseIsOkWithFailFromSugarServer()
        response?.message?.let { LongMessageToast(appCompatActivity).showMessage(it) }
    }

    /**
     * The session could not be renewed: the stored tokens are dropped and the login screen opens,
     * so the user signs in again.
     */
    open fun responseIsFailForToken() {
        TokenStore.clear(appCompatActivity)
        Navigator.openLoginForResult(appCompatActivity, Constants.RequestCode.requestCode, Bundle())
    }
}
