package com.app.sugarcosmetics.sugar_customs

/**
 * Empty request body for calls that need no parameters (wishlist fetch, loyalty banner).
 */
open class SugarRequest
