/*
 * A SugarResponse whose resbody holds the guest's details, or null.
 */
package com.app.sugarcosmetics.entity.guest_checkout

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class GuestDetailsResponse(
    val resbody: GuestUserDetails? = null
) : SugarResponse()
