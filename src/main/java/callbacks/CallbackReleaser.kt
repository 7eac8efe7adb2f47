package callbacks

/** Lets go of a callback a screen still holds when it closes: one that can be closed is closed. */
object CallbackReleaser {
    fun release(callback: Any) {
        (callback as? AutoCloseable)?.close()
    }
}
