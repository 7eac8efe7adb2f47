package com.velsalin.fireworklibrary.models

import ads.AdType

/** An ad to place in the player's feed. */
class AdModel(val adType: AdType?)
