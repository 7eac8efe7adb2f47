package com.app.sugarcosmetics.sugar_streaming.activity

/**
 * A video's comments (extras videoId, influencerId, influencerName, reelsTitle). Its screen is not written yet: it opens empty.
 */
class SugarStreamingCommentsActivity : Hilt_SugarStreamingCommentsActivity()
