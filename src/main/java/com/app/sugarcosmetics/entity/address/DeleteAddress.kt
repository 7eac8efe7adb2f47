package com.app.sugarcosmetics.entity.address

/** The address to delete. */
data class DeleteAddress(
    val id: Long? = null
)
