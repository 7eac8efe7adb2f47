package pricing

/**
 * Reads the prices the server sends as text ("1299.00").
 */
object PriceParser {

    /** The price as a number; null when the text is not a number. */
    fun parse(price: String): Double? = price.trim().toDoubleOrNull()
}

/** This price text as a number; null when it is not a number. */
fun String.toDoubleValue(): Double? = PriceParser.parse(this)
