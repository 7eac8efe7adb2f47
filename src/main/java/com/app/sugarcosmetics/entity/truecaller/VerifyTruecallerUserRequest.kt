/*
 * Request body carrying a user's profile fields together with a payload, signature, signature
 * algorithm, request nonce and a Long verification timestamp; every field is optional and defaults
 * to null.
 */
package com.app.sugarcosmetics.entity.truecaller

data class VerifyTruecallerUserRequest(
    val avatarUrl: String? = null,
    val countryCode: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val gender: String? = null,
    val isAmbassador: Boolean? = null,
    val isSimChanged: Boolean? = null,
    val isTrueName: Boolean? = null,
    val lastName: String? = null,
    val payload: String? = null,
    val phoneNumber: String? = null,
    val requestNonce: String? = null,
    val signature: String? = null,
    val signatureAlgorithm: String? = null,
    val language: String? = null,
    val verificationTimestamp: Long? = null
)
