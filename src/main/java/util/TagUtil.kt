package util

/**
 * Turns a product's raw tags into the tags shown on its card.
 */
object TagUtil {

    /** The tags trimmed, without blank ones, in their order; null for no tags. */
    fun getDisplayTags(tags: ArrayList<String?>?): ArrayList<String>? =
        tags?.mapNotNull { it?.trim() }?.filterTo(ArrayList()) { it.isNotEmpty() }
}
