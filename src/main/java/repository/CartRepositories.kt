package repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS

// The cart's calls: each answers the whole cart as it is after the call.

/** Changes a line's quantity (0 takes it out); with no line named, reads the cart. */
class CartRepository : ApiRequest<CartQuantity, CartDetailResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: CartQuantity) = enqueue(service().updateCart(headers, request), CartDetailResponse::class.java)
}

/** Bestsellers that are not in the cart yet. */
class BestsellerRepository : ApiRequest<Any?, CartBestsellerResponse>() {
    override fun resourcePath() = "cart"

    override fun request() = enqueue(service().getCartBestsellers(headers), CartBestsellerResponse::class.java)
}

/** Applies a discount code to the cart, in place of the one applied before. */
class DiscountRepository : ApiRequest<Discount, CartDetailResponse>() {
    override fun resourcePath() = "discount"

    override fun request(request: Discount) = enqueue(service().applyDiscount(headers, request), CartDetailResponse::class.java)
}

/** Applies a second code on top of the cart's discount. */
class SecondaryDiscountRepository : ApiRequest<Discount, CartDetailResponse>() {
    override fun resourcePath() = "discount"

    override fun request(request: Discount) = enqueue(service().applySecondaryDiscount(headers, request), CartDetailResponse::class.java)
}

/** Adds the chosen free gift the cart earns. */
class GiftRepository : ApiRequest<GiftWithProducts, CartDetailResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: GiftWithProducts) = enqueue(service().addGift(headers, request), CartDetailResponse::class.java)
}

/** Takes the free gift out of the cart. */
class RemoveGwpRepository : ApiRequest<RemoveGWPProduct, CartDetailResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: RemoveGWPProduct) = enqueue(service().removeGift(headers, request), CartDetailResponse::class.java)
}

/** Takes out the named lines that are out of stock. */
class RemoveOosRepository : ApiRequest<RemoveOOS, CartDetailResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: RemoveOOS) = enqueue(service().removeOutOfStock(headers, request), CartDetailResponse::class.java)
}

/** The same removal through the stock service's call. */
class OosService : ApiRequest<RemoveOOS, CartDetailResponse>() {
    override fun resourcePath() = "oos"

    override fun request(request: RemoveOOS) = enqueue(service().removeOutOfStock(headers, request), CartDetailResponse::class.java)
}

/** Adds one of a product's variant. */
class SingleProductRepository : ApiRequest<SingleProduct, CartDetailResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: SingleProduct) = enqueue(service().addToCart(headers, request), CartDetailResponse::class.java)
}

/** Adds a product with the shades chosen from its swatches. */
class SwatchesRepository : ApiRequest<ProductWithSwatches, CartDetailResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: ProductWithSwatches) = enqueue(service().addSwatchesToCart(headers, request), CartDetailResponse::class.java)
}

/** Adds a kit. */
class KitRepository : ApiRequest<ProductWithKit, CartDetailResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: ProductWithKit) = enqueue(service().addKitToCart(headers, request), CartDetailResponse::class.java)
}

/** Adds a gift card for its recipient. */
class GiftCardRepository : ApiRequest<ProductWithGiftCard, CartDetailResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: ProductWithGiftCard) = enqueue(service().addGiftCardToCart(headers, request), CartDetailResponse::class.java)
}
