package app.cart

/** The cart's summary as the address row holds it (AddressSelectBinding.setCartSummary); no row reads it yet. */
class CartSummary
