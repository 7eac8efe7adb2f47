package utils

import android.content.Context
import kotlin.random.Random

/**
 * Small helpers of the payment screen.
 */
object AppUtils {

    /** A new ten-digit number, used as a merchant order id. */
    fun generateRandomNumber(context: Context): Long = Random.nextLong(1_000_000_000L, 10_000_000_000L)
}
