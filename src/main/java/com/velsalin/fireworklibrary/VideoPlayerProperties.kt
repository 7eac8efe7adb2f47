package com.velsalin.fireworklibrary

import player.PlayerSettings

object VideoPlayerProperties {

    internal var latestVolumeState: Boolean? = null
    /** Whether the player follows the system volume; any mute change made in the player ends it. */
    internal var useSystemVolume = false

    /**
     * Setting loop also sets autoPlayOnComplete to its opposite and pushes the value to
     * PlayerSettings. The initial false is never pushed, and a later direct write to
     * autoPlayOnComplete overrides it.
     */
    var loop = false
        set(value) {
            field = value
            autoPlayOnComplete = !value
            PlayerSettings.setLoop(loop)
        }
    var autoPlayOnComplete = !loop
    var share = true
    var branding = true
    var enableOneTouchMute = false
    var enablePlayPauseControl = false
    var fullScreenPlayer = false
        private set
    var launchPlayerWithMute = false
}
