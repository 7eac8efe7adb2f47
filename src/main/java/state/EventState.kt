package state

/**
 * A pending UI event (the home feed's refresh) that ends once fresh data has arrived; cancel runs
 * its ending once, however many rows report.
 */
class EventState(private val onCancel: () -> Unit) {

    private var cancelled = false

    fun cancel() {
        if (!cancelled) {
            cancelled = true
            onCancel()
        }
    }
}
