package app.cart

import com.app.sugarcosmetics.entity.addtocart.Cart
import pricing.toDoubleValue

/**
 * The cart's totals as the cart screens show them (the address row holds it too,
 * AddressSelectBinding.setCartSummary): the items in the bag, the subtotal, what the codes take
 * off, the total, and whether shipping is free.
 */
data class CartSummary(
    val bagQuantity: Int,
    val subtotal: Double?,
    val discount: Double?,
    val total: Double?,
    val freeShipping: Boolean
) {
    companion object {
        fun of(cart: Cart) = CartSummary(
            cart.bag_quantity ?: 0,
            cart.invoice?.subtotal?.toDoubleValue(),
            cart.invoice?.discount_price?.toDoubleValue(),
            cart.invoice?.total?.toDoubleValue(),
            cart.invoice?.isFreeShipping == true
        )
    }
}
