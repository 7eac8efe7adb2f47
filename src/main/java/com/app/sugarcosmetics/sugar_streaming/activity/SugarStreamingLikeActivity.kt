package com.app.sugarcosmetics.sugar_streaming.activity

/**
 * Who liked a video (extra videoId). Its screen is not written yet: it opens empty.
 */
class SugarStreamingLikeActivity : Hilt_SugarStreamingLikeActivity()
