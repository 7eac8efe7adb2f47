package producttype

/**
 * The kinds of product, by their sugar_type code: a single product, one with shades, a selection
 * the customer makes up (a kit), one bought for a chosen value (a gift card), and one not sold
 * on its own.
 */
enum class ProductViewType(private val code: Int, private val displayName: String) {
    SINGLE(0, "single"),
    SHADES(1, "shades"),
    SELECTION(2, "selection"),
    VALUE(3, "value"),
    NOT_FOR_SALE(4, "not for sale");

    /** The sugar_type code of this kind. */
    fun value(): Int = code

    companion object {
        /** The name of the kind with this sugar_type code; null for a missing or unknown code. */
        fun formatSugarType(sugarType: Int?): String? = values().firstOrNull { it.code == sugarType }?.displayName
    }
}
