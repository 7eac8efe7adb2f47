package com.velsalin.fireworklibrary.models

/** A playlist of a playlist group. */
data class PlaylistItem(val id: String, val name: String, val thumbnailUrl: String)
