package com.app.sugarcosmetics.local_storage

import com.google.gson.annotations.SerializedName

/**
 * The access token and the refresh token the server issues at login and on a refresh.
 */
data class SecurityToken(
    val token: String?,
    @SerializedName("refresh_token") val refreshToken: String?
)
