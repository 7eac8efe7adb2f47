package com.app.sugarcosmetics.entity.sugar_streaming

class AddLikeRequest
