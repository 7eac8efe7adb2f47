package player

/** Settings every video player follows: whether a video starts again at its end. */
object PlayerSettings {
    var looping = false
        private set

    fun setLoop(loop: Boolean) {
        looping = loop
    }
}
