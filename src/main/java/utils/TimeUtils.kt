package utils

/**
 * Formats times for countdowns.
 */
object TimeUtils {

    /** The seconds as two digits: 5 gives "05". */
    fun formatSeconds(seconds: Long): String = String.format("%02d", seconds)
}
