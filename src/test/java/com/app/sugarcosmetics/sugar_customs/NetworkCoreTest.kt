/*
 * Checks the app's network layer against the fake shop server of ShopServerRule. It covers how
 * replies to the refresh token, pincode and referral requests turn into SugarResponse fields, and
 * how a SugarHttpHandler shows the offline page and retries. It also covers how an expired access
 * token is refreshed before a request is repeated. Requests return LiveData, and reply() observes
 * one until it leaves the LOADING state. TokenStore is written before calls that need a signed-in
 * customer.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.referral.FetchReferralRepository
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.utilities.NetworkHandlerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import refreshtoken.RefreshTokenRequester
import repositories.PincodeRepository
import session.TokenStore

@RunWith(RobolectricTestRunner::class)
class NetworkCoreTest {
    @get:Rule
    val shop = ShopServerRule()

    /**
     * Built when JUnit creates the test instance, once for each test, before the rule runs.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Observes forever and waits until an emission is not LOADING; a null emission also counts as
     * settled, because null?.statusId is null. The cast means it only works for LiveData of
     * SugarResponse.
     */
    private fun <T> LiveData<T>.reply(): T? {
        var settled = false
        observeForever { settled = (it as SugarResponse?)?.statusId != Constants.ResponseStatus.LOADING }
        shop.await { settled }
        return value
    }

    /**
     * Asks for a new token with the access token "old" and the given refresh token, which may be
     * null.
     */
    private fun refresh(refreshToken: String?) =
        RefreshTokenRequester().request(RefreshTokenMainRequest("old", refreshToken)).reply()

    @Test
    fun callbackMapsEachKindOfReply() {
        // issueSession gives a session for c1 whose refresh token is one the server knows.
        val session = shop.server.issueSession("c1", 3600)
        val issued = refresh(session.get("refresh_token").asString)!!
        assertEquals(Constants.ResponseStatus.SUCCESS, issued.statusId)
        assertEquals(Constants.HTTP_STATUS.RESULT_OK, issued.responseCode)
        assertTrue(issued.resbody!!.token!!.isNotEmpty())

        // A two-digit pincode comes back FAILED, and 560001 comes back OUT_OF_RANGE.
        assertEquals(Constants.ResponseStatus.FAILED, PincodeRepository().request(PincodeReq("12", "1011")).reply()!!.statusId)
        assertEquals(Constants.ResponseStatus.OUT_OF_RANGE, PincodeRepository().request(PincodeReq("560001", "1011")).reply()!!.statusId)

        // statusCode 401 in the body: only responseCode is kept
        val ended = refresh("unknown")!!
        assertEquals(Constants.HTTP_STATUS.RESULT_UNAUTHORIZED, ended.responseCode)
        assertNull(ended.statusId)

        // HTTP 400: statusId and message come from the error body
        val bad = refresh(null)!!
        assertEquals(400, bad.responseCode)
        assertEquals(Constants.ResponseStatus.FAILED, bad.statusId)
        assertEquals("refresh token required", bad.message)

        // HTTP 401: an expired access token
        TokenStore.save(activity, SecurityToken("expired", "r"))
        val unauthorized = FetchReferralRepository().request(FetchReferralRequest()).reply()!!
        assertEquals(Constants.HTTP_STATUS.RESULT_UNAUTHORIZED, unauthorized.responseCode)

        // With the server stopped, the settled value that comes back is null.
        shop.server.stop()
        assertNull(refresh("any"))
    }

    @Test
    fun offlineHandlerShowsTheNetworkPageAndRetryRunsTheRequest() {
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Marks the active network as disconnected Wi-Fi, so the handler finds the device offline.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        var runs = 0
        // The handler is given the activity and the content view's id, and counts each run of
        // execute.
        val handler = object : SugarHttpHandler(activity, android.R.id.content) {
            override fun execute() {
                runs++
            }
        }
        handler.start()
        shadowOf(Looper.getMainLooper()).idle()
        // The offline page is added with the container id, turned into a string, as its tag.
        val page = activity.supportFragmentManager.findFragmentByTag(android.R.id.content.toString()) as NetworkHandlerFragment
        // Offline, start shows the page instead of running execute.
        assertEquals(0, runs)

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // After the network comes back, the page's retry button runs the request once and removes
        // the page.
        page.requireView().findViewById<android.view.View>(R.id.button_retry).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
        assertNull(activity.supportFragmentManager.findFragmentByTag(android.R.id.content.toString()))
    }

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRepeated() {
        // An expiry of -1 gives an access token that is already expired.
        val session = shop.server.issueSession("c1", -1)
        TokenStore.save(activity, SecurityToken(session.get("token").asString, session.get("refresh_token").asString))
        var referrals: FetchReferralResponse? = null
        val handler = object : SugarHttpHandler() {
            override fun execute() {
                FetchReferralRepository().request(FetchReferralRequest()).observe(activity,
                    object : SugarBlockingUiNetworkObserver<FetchReferralResponse, RefreshTokenMainRespone>(activity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: FetchReferralResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            referrals = response
                        }
                    })
            }
        }
        handler.start()
        shop.await { referrals != null }
        // getRetryVal reports that the handler went round a retry, and the stored access token is
        // now a new one.
        assertEquals(true, handler.getRetryVal())
        assertNotEquals(session.get("token").asString, TokenStore.getAccessToken(activity))
    }
}
