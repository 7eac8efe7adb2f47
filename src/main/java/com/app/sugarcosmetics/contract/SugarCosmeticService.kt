package com.app.sugarcosmetics.contract

import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The shop's server calls. Each path is relative to the calling repository's resource path.
 */
interface SugarCosmeticService {

    @POST("fetch")
    fun fetchReferrals(@HeaderMap headers: Map<String, String>, @Body request: FetchReferralRequest): Call<FetchReferralResponse>

    @POST("refresh")
    fun refreshToken(@HeaderMap headers: Map<String, String>, @Body request: RefreshTokenMainRequest): Call<RefreshTokenMainRespone>
}
