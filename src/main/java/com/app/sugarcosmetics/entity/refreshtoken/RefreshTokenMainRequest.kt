/*
 * Request body carrying the access token and refresh token, both optional strings.
 */
package com.app.sugarcosmetics.entity.refreshtoken

data class RefreshTokenMainRequest(
    val accessToken: String? = null,
    val refreshToken: String? = null
)
