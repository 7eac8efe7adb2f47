package com.app.sugarcosmetics.sugar_streaming.activity

/**
 * The customer's saved videos. Its screen is not written yet: it opens empty.
 */
class SugarStreamingSavedVideosActivity : Hilt_SugarStreamingSavedVideosActivity()
