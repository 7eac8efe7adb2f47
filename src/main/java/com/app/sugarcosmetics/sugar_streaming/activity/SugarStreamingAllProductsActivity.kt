package com.app.sugarcosmetics.sugar_streaming.activity

/**
 * All the products of a video (extra user_feed). Its screen is not written yet: it opens empty.
 */
class SugarStreamingAllProductsActivity : Hilt_SugarStreamingAllProductsActivity()
