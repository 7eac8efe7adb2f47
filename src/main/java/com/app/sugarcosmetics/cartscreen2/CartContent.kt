/*
 * Every server call goes through send, which runs it inside a SugarHttpHandler and passes an
 * answered cart to show. show is the only place that stores cart and summary, builds or refreshes
 * the row adapter, and redraws totals, gifts, the out-of-stock action and bestsellers. load asks
 * for the cart unchanged and refreshes the delivery estimate; showAddress sets the pincode that
 * estimate uses. The host supplies the lifecycle owner, the view model store and the adapter
 * factory, so the view models belong to the host.
 */
package com.app.sugarcosmetics.cartscreen2

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CartBinding
import app.cart.CartSummary
import app.cart.adapter.BestsellerAdapter
import app.cart.adapter.CartFragmentAdapter
import app.cart.adapter.HomeContentAdapter
import app.viewmodel.CartMainViewModel
import app.viewmodel.CartProductViewModel
import app.viewmodel.DiscountViewModel
import app.viewmodel.GiftWithProductsViewModel
import app.viewmodel.RemoveGwpViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.promotion.PromotionFragment
import navigation.Navigator

/**
 * The cart layout's content, on the cart screen and on the home screen's cart tab: the server's
 * cart with its rows (the host's CartFragmentAdapter), totals and free shipping, the free gifts it
 * earns, bestsellers to add, and the delivery estimate for the address's pincode. Its own controls
 * apply discount codes, add a gift or a bestseller, and take the out-of-stock rows out. Each change
 * goes to the server, and the cart it answers is shown; a refusal shows the server's message.
 */
class CartContent(
    private val activity: AppCompatActivity,
    private val owner: LifecycleOwner,
    store: ViewModelStoreOwner,
    val binding: CartBinding,
    private val newAdapter: (CartMaxQty?, ArrayList<Product>) -> CartFragmentAdapter
) {
    /**
     * Built on the host's store, so the host gets these same view model instances when it asks its
     * own provider.
     */
    private val viewModels = ViewModelProvider(store)
    val cartViewModel: CartMainViewModel = viewModels.get(CartMainViewModel::class.java)
    val productViewModel: CartProductViewModel = viewModels.get(CartProductViewModel::class.java)
    val removeGwpViewModel: RemoveGwpViewModel = viewModels.get(RemoveGwpViewModel::class.java)
    private val discountViewModel = viewModels.get(DiscountViewModel::class.java)
    private val giftViewModel = viewModels.get(GiftWithProductsViewModel::class.java)

    /** The cart the server last answered, and its totals. */
    var cart: Cart? = null
        /**
         * Set only by show, from each answered cart.
         */
        private set
    var summary: CartSummary? = null
        private set
    var adapter: CartFragmentAdapter? = null
        private set
    /**
     * Set by showAddress and read by estimate; null means no estimate is asked for.
     */
    private var pincode: String? = null

    /**
     * Rows scroll vertically; the gift and bestseller strips scroll sideways.
     */
    init {
        binding.recyclerViewCart.layoutManager = LinearLayoutManager(activity)
        binding.productrecycleview.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.cartSuggestionRecyclerview.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Pull-to-refresh reloads the cart and the estimate.
        binding.cartRespond.setOnRefreshListener { load() }
        binding.textViewApply.setOnClickListener { applyCode() }
        view<View>(R.id.text_view_remove_oos).setOnClickListener { removeOutOfStock() }
        view<View>(R.id.textview_view_coupons).setOnClickListener {
            Navigator.openPromotions(activity, Bundle().apply {
                // With no cart yet, the promotions screen gets an empty product list and a null
                // invoice.
                putParcelableArrayList(Constants.Bundle.productDataList, ArrayList(cart?.products.orEmpty()))
                putParcelable(Constants.Bundle.INVOICE, cart?.invoice)
            })
        }
        // A coupon chosen there is applied: the cart is shown again.
        activity.supportFragmentManager.setFragmentResultListener(PromotionFragment.REQUEST_KEY, owner) { _, _ -> load() }
    }

    /**
     * Finds views inside the binding's root that the binding does not expose as fields.
     */
    private fun <T : View> view(id: Int): T = binding.root.findViewById(id)

    fun load() {
        // An empty CartQuantity asks for the cart without changing a row; the answer is shown like
        // any other change.
        send { cartViewModel.updateQuantity(CartQuantity()) }
        estimate()
    }

    /** Sends a cart call; the cart it answers is shown. A guest is asked to sign in. */
    fun send(call: () -> LiveData<CartDetailResponse>) {
        // The call is made inside execute, which start runs; the observer is given this handler
        // and the progress bar.
        object : SugarHttpHandler() {
            override fun execute() {
                call().observe(owner, object : SugarNonBlockingUiNetworkObserver<CartDetailResponse, SugarResponse>(binding.progressBar, activity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // A success without a body leaves the shown cart as it was.
                        response?.resbody?.let { show(it) }
                    }

                    override fun responseIsOkWithFailFromSugarServer() {
                        super.responseIsOkWithFailFromSugarServer()
                        // A refusal stops the refresh spinner here; on success, show stops it.
                        binding.cartRespond.isRefreshing = false
                    }
                })
            }
        }.start()
    }

    fun updateQuantity(product: Product?, quantity: Int) {
        // A row is addressed by its first variant's id, and a product without variants is ignored.
        // Quantity 0 takes the row out, which delete uses for ordinary rows.
        val variantId = product?.variants?.firstOrNull()?.id ?: return
        send { cartViewModel.updateQuantity(CartQuantity(variantId, quantity)) }
    }

    /** A row's delete, minus, selection link or tap, on either host (the adapter's listener hands them here). */
    fun onRowClick(view: View) {
        // The adapter tags each clickable row view with its product.
        val product = view.getTag(R.string.tag_clicked_product) as Product?
        val variantId = product?.variants?.firstOrNull()?.id
        when (view.id) {
            R.id.image_view_delete -> when {
                // A free gift (is_gwp 1) goes through RemoveGwpViewModel. An out-of-stock row goes
                // with its single variant id, or an empty list if it has none.
                product?.is_gwp == 1 -> send { removeGwpViewModel.removeGwpProduct(RemoveGWPProduct(variantId)) }
                isOutOfStock(product) -> send { productViewModel.removeOutOfStockAlt(RemoveOOS(listOfNotNull(variantId))) }
                else -> updateQuantity(product, 0)
            }
            // The row's current quantity must be an Int under product_qty; a tag of 1 sends 0,
            // which takes the row out.
            R.id.decrement -> updateQuantity(product, (view.getTag(R.string.product_qty) as Int) - 1)
            R.id.text_view_selection -> openProduct(product?.handle)
            else -> openProduct(view.getTag(R.string.tag_handle) as String?)
        }
    }

    /**
     * A null handle opens nothing; otherwise the product page is the fixed prefix followed by the
     * handle.
     */
    private fun openProduct(handle: String?) {
        handle ?: return
        Navigator.openUrl(activity, PRODUCT_URL + handle, null)
    }

    private fun show(cart: Cart) {
        this.cart = cart
        // Computed once per answer and kept for readers such as the cart total.
        val summary = CartSummary.of(cart).also { summary = it }
        binding.cartRespond.isRefreshing = false
        val products = cart.products ?: ArrayList()
        // The adapter is built only on the first answer, with that answer's cart_max_qty; later
        // answers only hand it their products.
        adapter?.updateProducts(products) ?: newAdapter(cart.cart_max_qty, ArrayList(products)).let {
            adapter = it
            binding.recyclerViewCart.adapter = it
        }
        // The checkout handlers read the quantity limits from the clicked view.
        binding.payBtn.setTag(R.string.tag_clicked_cart_qty_max, cart.cart_max_qty)
        view<View>(R.id.text_view_pay_using).setTag(R.string.tag_clicked_cart_qty_max, cart.cart_max_qty)
        // The subtitle counts the bag's items from the summary.
        binding.toolbarSubtitle.text = activity.getString(R.string.title_cart_items, summary.bagQuantity)
        view<TextView>(R.id.value_text_view_subtotal).text = rupees(summary.subtotal)
        // The discount is prefixed with a minus sign; with no discount the field is blank.
        view<TextView>(R.id.value_text_view_discount).text = summary.discount?.let { "-" + rupees(it) } ?: ""
        view<TextView>(R.id.value_text_view_total).text = rupees(summary.total)
        binding.addressSubtitle.setText(if (summary.freeShipping) R.string.title_free_shipping else R.string.title_no_free_shipping)
        val gifts = cart.gwp_products.orEmpty().map { gift ->
            val variant = gift.variants?.firstOrNull()
            // Each gift becomes a tile from its first variant, with the variant id as a string for
            // the add call.
            ContentData(gift.image?.src, gift.title, productId = gift.product_id, variantId = variant?.id?.toString(), inventoryQuantity = variant?.inventory_quantity)
        }
        // The gift heading shows only when the cart earns at least one gift.
        binding.textViewBe.visibility = if (gifts.isEmpty()) View.GONE else View.VISIBLE
        // The gift strip's adapter is rebuilt on every answer, and its taps go to addGift.
        binding.productrecycleview.adapter = HomeContentAdapter(ArrayList(gifts), activity, View.OnClickListener { addGift(it) }, null, null, null)
        // The remove-out-of-stock action shows only while at least one row is out of stock.
        view<View>(R.id.text_view_remove_oos).visibility = if (products.any { isOutOfStock(it) }) View.VISIBLE else View.GONE
        // Bestsellers are requested again with every shown cart, and each answer replaces the
        // strip's adapter.
        cartViewModel.fetchBestsellers().observe(owner, object : SugarNonBlockingNetworkObserver<CartBestsellerResponse, SugarResponse>(activity) {
            override fun responseIsOkWithSuccessFromSugarServer(response: CartBestsellerResponse) {
                binding.cartSuggestionRecyclerview.adapter =
                    BestsellerAdapter(response.resbody, activity, View.OnClickListener { onBestsellerClick(it) }, null, null, null)
            }
        })
    }

    /**
     * Rounds to whole rupees and shows null as 0; for example, 499.6 becomes ₹500.
     */
    private fun rupees(amount: Double?) = "\u20B9" + String.format("%.0f", amount ?: 0.0)

    /** A row whose variant has no stock left and no pre-order dispatch to come. */
    fun isOutOfStock(product: Product?): Boolean {
        val variant = product?.variants?.firstOrNull() ?: return false
        val date = variant.dispatch_date
        // A null or non-positive stock counts as none. For example, stock 0 with an empty
        // dispatch_date is out of stock. Stock 0 with a date the adapter accepts for pre-order is
        // not. Before the adapter exists, any row without stock counts as out of stock.
        return (variant.inventory_quantity ?: 0) <= 0 && !(!date.isNullOrEmpty() && adapter?.isPreOrderAvailable(date) == true)
    }

    private fun removeOutOfStock() {
        // Rows without variants are skipped; the list is sent even if it ends up empty.
        val variantIds = cart?.products.orEmpty().filter { isOutOfStock(it) }.mapNotNull { it.variants?.firstOrNull()?.id }
        send { productViewModel.removeOutOfStock(RemoveOOS(variantIds)) }
    }

    /** A first code is the cart's code; once one is applied, the next is added on top of it. */
    private fun applyCode() {
        // A blank or all-space code sends nothing.
        val code = view<EditText>(R.id.edit_text_discount_code).text.toString().trim()
        if (code.isEmpty()) return
        send {
            // The choice is made when the call runs, from the last answered invoice's
            // discount_code.
            if (cart?.invoice?.discount_code == null) discountViewModel.applyDiscount(Discount(code))
            else discountViewModel.applyDiscountSecondary(Discount(code))
        }
    }

    private fun addGift(view: View) {
        // Only the tile's add button adds the gift; other taps on a gift tile do nothing.
        val gift = view.getTag(R.string.tag_content_data) as ContentData?
        if (view.id == R.id.button_home_item && gift != null) {
            send { giftViewModel.addGiftWithProducts(GiftWithProducts(gift.productId, gift.variantId)) }
        }
    }

    private fun onBestsellerClick(view: View) {
        // The add button adds the bestseller with source "cart"; any other tap opens the tile's
        // url, which may be null.
        val item = view.getTag(R.string.tag_content_data) as ContentData?
        if (view.id == R.id.button_home_item && item != null) {
            send { productViewModel.addSingleProduct(SingleProduct(item.productId, item.variantId, source = "cart")) }
        } else {
            Navigator.openUrl(activity, item?.url, null)
        }
    }

    /** Shows where the cart goes, and when it would get there. */
    fun showAddress(address: Address?) {
        // A null address hides the address row and, through estimate, the delivery line.
        pincode = address?.zip
        binding.addressLayout.visibility = if (address == null) View.GONE else View.VISIBLE
        // The name falls back to first_name when the address has no name.
        binding.addressTitle.text = address?.let { activity.getString(R.string.title_deliver_to, it.name ?: it.first_name, it.zip) }
        estimate()
    }

    private fun estimate() {
        val pincode = pincode
        // The line is hidden before the null check, so clearing the address also hides an older
        // estimate.
        binding.textviewEstimatedDelivery.visibility = if (pincode == null) View.GONE else View.VISIBLE
        pincode ?: return
        // Each call observes a fresh reply; loading states are skipped, and a missing
        // delivery-date message falls back to the plain message.
        cartViewModel.fetchDeliveryEstimate(EstimatedDeliveryRequest(pincode)).observe(owner) { response ->
            if (response != null && response.statusId != Constants.ResponseStatus.LOADING) {
                binding.textviewEstimatedDelivery.text = response.pdp_deliveryDate_messageV2 ?: response.message
            }
        }
    }

    /**
     * The prefix openProduct puts before a product handle.
     */
    private companion object {
        const val PRODUCT_URL = "https://shop.example/products/"
    }
}
