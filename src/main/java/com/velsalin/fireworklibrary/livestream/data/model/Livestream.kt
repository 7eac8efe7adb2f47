package com.velsalin.fireworklibrary.livestream.data.model

import com.velsalin.fireworklibrary.models.LiveStreamStatus

/** A video's live stream. */
class Livestream(var status: LiveStreamStatus?)
