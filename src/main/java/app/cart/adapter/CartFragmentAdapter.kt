/*
 * Binds a cart's product list to RecyclerView rows. Products whose sugar_type equals
 * ProductViewType.SELECTION.value() get the selection layout, and every other product gets the
 * plain product layout. On construction the adapter registers itself as the remote-config
 * callback, and a successful fetch sets the out-of-stock threshold. Later binds compare inventory
 * against that threshold to hide the stock label or to show a pre-order or sold-out label. Each
 * bind fills the image, the title, prices multiplied by quantity and the quantity-picker limits
 * from the shared maxQty per-item cap, and tags views with the product before attaching the shared
 * click listener. Picker changes go through the companion helpers, which restyle the plus and
 * minus icons and then forward the quantity to a ValueChangeListener.
 */
package app.cart.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.view.setTextColorValue
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.bumptech.glide.Glide
import com.travijuu.numberpicker.library.NumberPicker
import com.app.sugarcosmetics.SugarApplication as AppController
import producttype.ProductViewType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Date
import java.util.Locale
import com.travijuu.numberpicker.library.Enums.ActionEnum as QuantityAction
import remoteconfig.RemoteConfigFetcher
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import viewholder.ProductViewHolder
import viewholder.SelectionViewHolder

/**
 * If activity is null, listener must be non-null and an Activity, because init casts it to fetch
 * remote config. The products list is kept by reference and is later mutated in place by
 * updateProducts.
 */
class CartFragmentAdapter(
    private var activity: HomeScreenActivity? = null,
    private val maxQty: CartMaxQty?,
    val products: ArrayList<Product>?,
    private var listener: View.OnClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    RemoteConfigFetcher.RemoteConfigCallback {

    /**
     * Set through setCartFragment. Only selection rows use it, as their value-change target, and
     * only rows bound after it is set pick it up.
     */
    private var cartFragment: CartFragment? = null
    /**
     * Starts at 0, so until remote config arrives a stock label is hidden only when inventory is
     * at least 1. Rows bound before onSuccess keep the comparison made at bind time until they are
     * bound again.
     */
    private var outOfStockThreshold: Long = 0L

    /**
     * The fetch starts at construction. The callback can arrive after the first rows are bound,
     * and nothing here rebinds rows when the threshold changes.
     */
    init {
        activity?.let {
            // Fetch remote config through the activity, or through the listener when there is no activity.
            // This adapter is the callback in both cases.
            RemoteConfigFetcher.getInstance(it).setCallback(this@CartFragmentAdapter).fetch()
        } ?: RemoteConfigFetcher.getInstance(listener!! as Activity).setCallback(this@CartFragmentAdapter).fetch()
    }

    /**
     * Reads the out-of-stock key and replaces the threshold only when the value's string form is
     * non-blank. A blank or absent value leaves the previous threshold, 0 by default, in place.
     */
    override fun onSuccess(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStockThresholdValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        
        // The blank check looks at the trimmed string form. A value of spaces therefore keeps the
        // old threshold instead of being read as a number.
        outOfStockThresholdValue.asString()?.let { 
            if(it.trim().isNotEmpty()) {   
                outOfStockThreshold = outOfStockThresholdValue.asLong()           
            }
        }
    }

    /**
     * A failed fetch leaves outOfStockThreshold at whatever it last held.
     */
    override fun onFailure() {
    }

    /**
     * A null product list shows as an empty cart rather than an error.
     */
    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    /**
     * Only two view types are produced: the SELECTION value for matching sugar_type, and 0 for
     * anything else, including a null product or a null sugar_type.
     */
    override fun getItemViewType(position: Int): Int {
        val sugarType = products?.get(position)?.sugar_type
        val isSelectionVisible = ProductViewType.SELECTION.value()
        return when (sugarType) {
            isSelectionVisible -> ProductViewType.SELECTION.value()
            else -> 0
        }
    }

    /**
     * The holder's class, not the position, picks the bind path. A null product at a position
     * leaves the recycled holder's old content untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product: Product? = products?.get(position)

        if (holder is ProductViewHolder) {
            product?.let { bindProduct(it, holder) }
        } else if (holder is SelectionViewHolder) {
            product?.let { bindProductWithSelection(it, holder) }
        }
    }

    /**
     * Any viewType other than SELECTION, including the 0 from getItemViewType, inflates the plain
     * product layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            ProductViewType.SELECTION.value() -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_cart_screen_product_with_selection, parent, false)

                SelectionViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_cart_screen_product, parent, false)

                ProductViewHolder(view)

            }
        }
    }

    /**
     * Returns true when the dispatch date is today or later. It compares two "yyyy-MM-dd" strings
     * lexicographically, and their zero-padded fields make string order match calendar order.
     */
    fun isPreOrderAvailable(date: String) :Boolean{
        var result: Boolean
        // Keeps only the text before the first "T", so a timestamp such as an ISO date-time is
        // reduced to its date part. A value without "T" is compared whole.
        val dispatchDate = date.split("T")[0]
        // The formatted date contains no space, so the split on the next line returns the whole
        // string.
        val currentDateTime = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val cdate = currentDateTime.split(" ")[0]
        // Equal strings count as available, so a dispatch date of today still shows pre-order.
        if (dispatchDate.compareTo(cdate) >= 0)
            result = true
        else result = false
        return result
    }

    /**
     * Must be called before rows are bound for selection rows to send value changes to the
     * fragment instead of the listener.
     */
    fun setCartFragment(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
    }

    /**
     * Fills a selection-layout row. The price, compare price and stock label are set only when the
     * product has a first variant; the quantity picker, tags and listeners are set regardless.
     */
    @SuppressLint("NewApi")
    private fun bindProductWithSelection(product: Product, holder: SelectionViewHolder) {

        AppController.instance
        // skipMemoryCache(true) makes each bind load the image again instead of reusing Glide's
        // memory cache. Corners are rounded by the twelve-dp dimension.
        Glide.with(holder.itemView.context)
            .load(product.image?.src)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.tweleve_dp))))
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .dontAnimate()
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

        // Only the first variant is shown. A null variants list gives null here, and the price,
        // compare price and stock label are then left as the recycled view had them.
        val variant: Variants? = product.variants?.get(0)

        // Set product name.
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product.title

        // product.quantity must be non-null here because of the !!. "%.0f" rounds to a whole
        // number, so a price of 249.5 with quantity 2 gives 499.0 and shows "499".
        variant?.let { variant ->

            val strPrice = String.format("%.0f", variant.price
                ?.times(product.quantity!!))

            // Set variant price.
            holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = "\u20B9" + strPrice

            // With a compare price, the main price turns black and the compare price becomes
            // visible. Without one, the compare price is INVISIBLE, which keeps its layout space.
            if (variant.compare_at_price != null) {
                holder.itemView.context
                    .resources
                    ?.getColor(R.color.black)
                    ?.let { colorId ->
                        holder.itemView.findViewById<TextView>(R.id.textview_variant_price)
                            .setTextColorValue(colorId)
                    }

                // Set Compared at price
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text = "\u20B9" + variant.compare_at_price
                // Overwrites the raw compare price with the quantity-multiplied value, so "300"
                // with quantity 2 becomes "600". If the string does not parse as a number, the
                // exception is printed and the raw text set just above stays.
                try {
                    val compareAtPrice = String.format("%.0f", variant.compare_at_price!!.toDouble()
                        .times(product.quantity!!))
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text="\u20B9"+compareAtPrice
                }catch (e: Exception) {
                    e.printStackTrace()
                }

                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.INVISIBLE
            }


            // Hide sold out text view if inventory quantity is greater than outOfStockThreshold
            if(variant.inventory_quantity != null && variant.inventory_quantity!!.toInt() > outOfStockThreshold) {
                // Reached only when inventory is strictly above the threshold. With a threshold of
                // 5, an inventory of 6 hides the label, while 5 or a null inventory falls through
                // to the pre-order or sold-out branch.
                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.GONE
            } else {
                // Display pre-order or sold out text view otherwise
                if (variant.dispatch_date != null && variant.dispatch_date!!.isNotEmpty() && isPreOrderAvailable(variant.dispatch_date!!) ) {
                    // Pre-order styling: white text on the black variant background. The plus and
                    // minus icons are left as the quantity logic below sets them.
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                        .setText(holder.itemView.context.resources.getString(R.string.title_Pre_order))
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).setBackground(holder.itemView.context.resources.getDrawable(R.drawable.drawable_variant_bg_black))
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                        .setTextColor(Color.parseColor("#FFFFFF"))
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
                } else {
                    // Sold out covers a null or empty dispatch date as well as one before today.
                    // It uses grey styling with black text.
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                        .setText(holder.itemView.context.resources.getString(R.string.title_sold_out))
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).setBackground(holder.itemView.context.resources.getDrawable(R.drawable.drawable_grey_corner))
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                        .setTextColor(Color.parseColor("#000000"))
                    // Greys out both quantity buttons for sold-out items. The quantity block below
                    // runs afterwards and can replace these icons again, for example the minus
                    // icon when qty is above 1.
                    holder.itemView.findViewById<View>(R.id.increment).setBackgroundResource(R.drawable.ic_plus_grey_disabled)
                    holder.itemView.findViewById<View>(R.id.decrement).setBackgroundResource(R.drawable.ic_delete_grey)
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
                }
            }
        }

        // Max qty left.
        val maxQtyLeft = maxQty?.per_item

        // Set quantity.
        val qty = product.quantity

        // When product.quantity is null, the picker value, the display text and the decrement tags
        // and listener keep whatever the recycled view had.
        qty?.let {
            // Set currently selected quantity.
            holder.itemView.findViewById<NumberPicker>(R.id.number_picker).value = it
            holder.itemView.findViewById<TextView>(R.id.displaya).text = qty.toString()

            holder.itemView.findViewById<View>(R.id.decrement).setTag(R.string.tag_clicked_product, product)
            holder.itemView.findViewById<View>(R.id.decrement).setTag(R.string.product_qty, qty)
            holder.itemView.findViewById<View>(R.id.decrement).setOnClickListener(listener)

            // Order matters: 0 and 1 are matched before maxQtyLeft. With a cap of 1 and qty 1,
            // only the decrement icon changes and the increment icon is not touched. A null
            // maxQtyLeft never matches a non-null qty.
            when (qty) {
                0 -> holder.itemView.findViewById<View>(R.id.decrement)
                    .setBackgroundResource(R.drawable.ic_delete_grey)
                1 -> holder.itemView.findViewById<View>(R.id.decrement)
                    .setBackgroundResource(R.drawable.ic_delete_grey)
                // qty equal to the per-item cap disables plus. For example, qty 3 with a cap of 3
                // greys out increment, and the check below then sets the minus icon.
                maxQtyLeft -> holder.itemView.findViewById<View>(R.id.increment)
                    .setBackgroundResource(R.drawable.ic_plus_grey_disabled)
                else -> {
                    // A quantity already above the cap, which is possible when the cap is lower
                    // than what is in the cart, also gets the disabled plus icon.
                    if(maxQtyLeft != null && qty > maxQtyLeft) {
                        holder.itemView.findViewById<View>(R.id.increment)
                            .setBackgroundResource(R.drawable.ic_plus_grey_disabled)
                    } else {
                        holder.itemView.findViewById<View>(R.id.increment)
                            .setBackgroundResource(R.drawable.ic_plus_grey)
                    }
                }
            }

            // Overrides any delete icon from above once more than one unit is in the cart, so
            // decrement then means minus one rather than remove.
            if (qty > 1) {
                holder.itemView.findViewById<View>(R.id.decrement)
                    .setBackgroundResource(R.drawable.ic_minus_grey)
            }
        }

        // Set maximum selectable quantity.
        maxQtyLeft?.let { maxQtyLeftNonNull ->
            qty?.let { quantityNonNull ->
                if(quantityNonNull > maxQtyLeftNonNull) {
                    // The picker max is the larger of the current quantity and the cap, so the
                    // current value stays inside the range. For example, qty 7 with a cap of 5
                    // gives max 7. A null cap leaves max unchanged.
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = quantityNonNull
                } else {
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = maxQtyLeftNonNull
                }
            } ?: run {
                // A null quantity with a known cap still limits the picker to the cap.
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = maxQtyLeftNonNull
            }
        }

        // Set minimum selectable quantity.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).min = 1

        // The product tag is set on the delete button before the shared listener is attached, so
        // each click arrives with its own product on the view.
        holder.itemView.findViewById<ImageButton>(R.id.image_view_delete)
            .setTag(R.string.tag_clicked_product, product)
        holder.itemView.findViewById<ImageButton>(R.id.image_view_delete).setOnClickListener(listener)

        // Variant selection.
        if (product.sugar_type != null && product.sugar_type == ProductViewType.SELECTION.value()) {
            // Only ever set to VISIBLE here. Rows that do not match leave the selection text's
            // visibility as the layout or the recycled view had it.
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.text_view_selection)
                .setOnClickListener(listener)
            holder.itemView.findViewById<TextView>(R.id.text_view_selection)
                .setTag(R.string.tag_clicked_product, product)
        }

        // Set productItem and variantItem
        holder.itemView.setTag(R.string.tag_variant_id, variant?.id)
        // The variant id and handle are stored as tags on the row view; the variant id is null
        // when there is no first variant.
        holder.itemView.setTag(R.string.tag_handle, product.handle)

        // Only is_gwp equal to 0 gets price tap handlers and the row click listener. Any other
        // value leaves whatever listeners the recycled view already held.
        if (product.is_gwp == 0) { // Product is not gift with purchase product
            holder.itemView.findViewById<TextView>(R.id.textview_variant_price)
                .setOnClickListener { onVariantPriceClick(it) }
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price)
                .setOnClickListener { onComparePriceClick(it) }

            holder.itemView.setOnClickListener(listener)
        }

        // The cart fragment, when set, receives value changes instead of the listener.
        var cartListener: ValueChangeListener = (cartFragment ?: listener) as ValueChangeListener
        // One of the two must be set, and cartFragment must implement ValueChangeListener.
        if (cartFragment != null) {
            // When cartFragment is set, it is always the target, whatever the listener is.
            cartListener = cartFragment as ValueChangeListener
        }

        // Tags the picker with the product and routes each change through updateSelectionButtons,
        // which restyles the buttons and then calls cartListener.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setTag(R.string.tag_clicked_product, product)
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setValueChangedListener { value, action ->
            updateSelectionButtons(
                this@CartFragmentAdapter, holder,
                cartListener, value, action
            )
        }
    }


    /**
     * Fills a plain product row. It differs from the selection bind by showing the variant title,
     * handling gift-with-purchase (is_gwp == 1) rows, and sending picker changes only to the
     * listener.
     */
    @SuppressLint("NewApi")
    private fun bindProduct(product: Product, holder: ProductViewHolder) {
        AppController.instance
        Glide.with(holder.itemView.context)
            .load(product.image?.src)
            .skipMemoryCache(true)
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.tweleve_dp))))
            .placeholder(R.drawable.ic_placeholder)
            .dontAnimate()
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product))

        // Only the first variant is used. When it is null, the variant title, prices and stock
        // label keep the recycled view's values.
        val variant: Variants? = product.variants?.get(0)

        // Set product name.
        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text = product.title

        // The variant title is hidden both when it is null and when it equals "Default Title", and
        // is shown for every other value.
        variant?.let { variant ->

            if (variant.title == null) {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = variant.title
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE
            } else if (!variant.title.equals("Default Title")) {
                // The title is shown here for any non-null value other than "Default Title".
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).text = variant.title
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.textview_variant_title).visibility = View.GONE
            }

                // product.quantity must be non-null. The price is rounded to whole units after
                // multiplying, so 99.6 × 1 shows "100".
                val strPrice = String.format("%.0f", variant.price?.times(product.quantity!!))

                // Set variant price.
                holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = "\u20B9" + strPrice

                // Any is_gwp value other than 1 shows the picker and a black price. A value of 1
                // replaces the price text with "Free" in green, hides the picker and clears the
                // row click listener.
                if (product.is_gwp != 1) { // Product is not gift with purchase product
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_price).setTextColor(Color.parseColor("#000000"))
                }else{
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text = "Free"
                    holder.itemView.findViewById<TextView>(R.id.textview_variant_price).setTextColor(Color.parseColor("#2D8C00"))
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).visibility = View.GONE
                    holder.itemView.setOnClickListener(null)
                }
                // The black price color is applied only to non-gift rows, so a gift row's green
                // "Free" stays green even when a compare price exists.
                if (variant.compare_at_price != null) {
                    if (product.is_gwp != 1) holder.itemView.context
                        .resources
                        ?.getColor(R.color.black)
                        ?.let {
                            holder.itemView.findViewById<TextView>(R.id.textview_variant_price).setTextColorValue(
                                it
                            )
                        }

                    // Set Compared at price
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text = "\u20B9" + variant.compare_at_price
                    // Replaces the raw compare price with the quantity-multiplied figure. A parse
                    // failure is printed and leaves the raw text showing.
                    try {
                        val compareAtPrice = String.format("%.0f", variant.compare_at_price!!.toDouble().times(product.quantity!!))
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price).text="\u20B9"+compareAtPrice
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }

                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_compare_price).visibility = View.INVISIBLE
                }

                // Hide sold out text view if inventory quantity is greater than outOfStockThreshold
                if(variant.inventory_quantity != null && variant.inventory_quantity!!.toInt() > outOfStockThreshold) {
                    // The label is hidden only when inventory is strictly above the threshold. An
                    // equal value or a null inventory shows pre-order or sold out.
                    holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.GONE
                } else {
                    // Display pre-order or sold out text view otherwise
                    if (variant.dispatch_date != null && variant.dispatch_date!!.isNotEmpty() && isPreOrderAvailable(variant.dispatch_date!!)) {
                        // Pre-order needs a non-empty dispatch date that isPreOrderAvailable
                        // places today or later.
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                            .setText(holder.itemView.context.resources.getString(R.string.title_Pre_order))
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).setBackground(holder.itemView.context.resources.getDrawable(R.drawable.drawable_variant_bg_black))
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                            .setTextColor(Color.parseColor("#FFFFFF"))
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
                    } else {
                        // Unlike the selection bind, the sold-out case here does not change the
                        // plus or minus icons.
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                            .setText(holder.itemView.context.resources.getString(R.string.title_sold_out))
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).setBackground(holder.itemView.context.resources.getDrawable(R.drawable.drawable_grey_corner))
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock)
                            .setTextColor(Color.parseColor("#000000"))
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock).visibility = View.VISIBLE
                    }
                }
        }

        // Max qty left.
        val maxQtyLeft = maxQty?.per_item

        // Set quantity.
        val qty = product.quantity

        // The same quantity-icon rules as the selection bind apply; a null quantity leaves the
        // recycled picker state in place.
        qty?.let {
            // Set currently selected quantity.
            holder.itemView.findViewById<NumberPicker>(R.id.number_picker).value = it
            holder.itemView.findViewById<TextView>(R.id.displaya).text = qty.toString()

            holder.itemView.findViewById<View>(R.id.decrement).setTag(R.string.tag_clicked_product, product)
            holder.itemView.findViewById<View>(R.id.decrement).setTag(R.string.product_qty, qty)
            holder.itemView.findViewById<View>(R.id.decrement).setOnClickListener(listener)

            // 0 and 1 are matched first, so with a cap of 1 and qty 1 the increment icon is left
            // unchanged. qty equal to the cap disables plus.
            when (qty) {
                0 -> holder.itemView.findViewById<View>(R.id.decrement)
                    .setBackgroundResource(R.drawable.ic_delete_grey)
                1 -> holder.itemView.findViewById<View>(R.id.decrement)
                    .setBackgroundResource(R.drawable.ic_delete_grey)
                maxQtyLeft -> holder.itemView.findViewById<View>(R.id.increment)
                    .setBackgroundResource(R.drawable.ic_plus_grey_disabled)
                else -> {
                    if(maxQtyLeft != null && qty > maxQtyLeft) {
                        holder.itemView.findViewById<View>(R.id.increment)
                            .setBackgroundResource(R.drawable.ic_plus_grey_disabled)
                    } else {
                        holder.itemView.findViewById<View>(R.id.increment)
                            .setBackgroundResource(R.drawable.ic_plus_grey)
                    }
                }
            }

            // Switches decrement from the delete icon to minus once qty exceeds 1.
            if (qty > 1) {
                holder.itemView.findViewById<View>(R.id.decrement)
                    .setBackgroundResource(R.drawable.ic_minus_grey)
            }
        }

        // Set maximum selectable quantity.
        maxQtyLeft?.let { maxQtyLeftNonNull ->
            qty?.let { quantityNonNull ->
                if(quantityNonNull > maxQtyLeftNonNull) {
                    // Keeps the current quantity inside the picker's range when it exceeds the
                    // cap: qty 6 with a cap of 4 gives max 6.
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = quantityNonNull
                } else {
                    holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = maxQtyLeftNonNull
                }
            } ?: run {
                // Without a quantity, the cap alone becomes the picker max.
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).max = maxQtyLeftNonNull
            }
        }

        // Set minimum selectable quantity.
        holder.itemView.findViewById<NumberPicker>(R.id.number_picker).min = 1

        // The product tag is set on the delete button before the shared listener is attached.
        holder.itemView.findViewById<ImageButton>(R.id.image_view_delete).setTag(R.string.tag_clicked_product, product)
        holder.itemView.findViewById<ImageButton>(R.id.image_view_delete).setOnClickListener(listener)

        // Variant selection.
        if (product.sugar_type != null && product.sugar_type == ProductViewType.SELECTION.value()) {
            holder.itemView.findViewById<TextView>(R.id.text_view_selection).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.text_view_selection)
                .setOnClickListener(listener)
            holder.itemView.findViewById<TextView>(R.id.text_view_selection)
                .setTag(R.string.tag_clicked_product, product)
        }

        // Set productItem and variantItem
        holder.itemView.setTag(R.string.tag_variant_id, variant?.id)
        holder.itemView.setTag(R.string.tag_handle, product.handle)

        // Only is_gwp equal to 0 gets price handlers and the row click. For a gift row (1), the
        // listener was already cleared above.
        if(product.is_gwp == 0) { // Product is not gift with purchase product
            holder.itemView.findViewById<TextView>(R.id.textview_variant_price)
                .setOnClickListener { onVariantPriceTap(it) }
            holder.itemView.findViewById<TextView>(R.id.textview_compare_price)
                .setOnClickListener { onComparePriceTap(it) }

            holder.itemView.setOnClickListener(listener)
        }

        // If the listener is not a ValueChangeListener, the cast throws and the exception is
        // printed. The picker then gets neither the product tag nor a value-change handler in this
        // bind.
        try {
            if (listener != null) {
                // Product rows always report to the listener; cartFragment is not consulted here.
                val cartListener: ValueChangeListener = listener as ValueChangeListener

                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setTag(R.string.tag_clicked_product, product)
                holder.itemView.findViewById<NumberPicker>(R.id.number_picker).setValueChangedListener { value, action ->
                    updateProductButtons(this@CartFragmentAdapter, holder,
                        cartListener, value, action)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Price tap handlers for selection rows; their bodies are empty.
     */
    private fun onComparePriceClick(view: View) {}

    private fun onVariantPriceClick(view: View) {}


    /**
     * Price tap handlers for product rows; their bodies are empty.
     */
    private fun onComparePriceTap(view: View) {

    }

    private fun onVariantPriceTap(view: View) {

    }

    /**
     * The receiver of quantity changes. The companion helpers call valueChange with only two
     * arguments, so isIncrement is always its default of true, whether the picker went up or down.
     */
    interface ValueChangeListener {
        fun valueChange(
            value: Int,
            view: View,
            isIncrement: Boolean = true
        )
    }

    /**
     * Two helpers with the same logic for the two holder types. Each restyles the plus or minus
     * icon for the action and then always forwards the quantity to the listener.
     */
    private companion object {

        /**
         * Called on each picker change for selection rows. The icon is chosen from the new qty,
         * and any action other than INCREMENT or DECREMENT, including null, skips the restyle but
         * still notifies the listener.
         */
        fun updateSelectionButtons(
            adapter: CartFragmentAdapter, holder: SelectionViewHolder,
            listener: ValueChangeListener, qty: Int, action: QuantityAction?

        ) {

            // INCREMENT reads the cap from the adapter at call time. A cap of 4 disables plus once
            // qty reaches 4, one step earlier than the strict comparison used at bind time.
            when (action) {
                QuantityAction.INCREMENT -> {
                    val maxQtyLeft = adapter.maxQty?.per_item
                    if (maxQtyLeft != null && qty >= maxQtyLeft) {
                        holder.itemView.findViewById<View>(R.id.increment)
                            .setBackgroundResource(R.drawable.ic_plus_grey_disabled)
                    } else {
                        holder.itemView.findViewById<View>(R.id.increment)
                            .setBackgroundResource(R.drawable.ic_plus_grey)
                    }
                }
                QuantityAction.DECREMENT -> {
                    // After a decrement to 0 or 1, the next press would remove the item, so the
                    // delete icon is shown. For 2 or more, the minus icon is shown.
                    when (qty) {
                        0 -> {
                            holder.itemView.findViewById<View>(R.id.decrement)
                                .setBackgroundResource(R.drawable.ic_delete_grey)
                        }
                        1 -> {
                            holder.itemView.findViewById<View>(R.id.decrement)
                                .setBackgroundResource(R.drawable.ic_delete_grey)
                        }
                        else -> {
                            holder.itemView.findViewById<View>(R.id.decrement).setBackgroundResource(R.drawable.ic_minus_grey)
                        }
                    }
                }
                else -> {
                    //no-op
                }
            }
            // The picker view itself is passed, so the receiver can read the product tag set
            // during bind.
            listener.valueChange(qty, holder.itemView.findViewById<NumberPicker>(R.id.number_picker))
        }

        /**
         * The product-row version of updateSelectionButtons, with the same icon rules and the same
         * forwarding.
         */
        fun updateProductButtons(
            adapter: CartFragmentAdapter, holder: ProductViewHolder,
            listener: ValueChangeListener, qty: Int, action: QuantityAction?
        ) {

            when (action) {
                QuantityAction.INCREMENT -> {
                    val maxQtyLeft = adapter.maxQty?.per_item
                    // Plus is disabled once qty is at or above the cap. A null cap always leaves
                    // plus enabled.
                    if (maxQtyLeft != null && qty >= maxQtyLeft) {
                        holder.itemView.findViewById<View>(R.id.increment)
                            .setBackgroundResource(R.drawable.ic_plus_grey_disabled)
                    } else {
                        holder.itemView.findViewById<View>(R.id.increment)
                            .setBackgroundResource(R.drawable.ic_plus_grey)
                    }
                }
                QuantityAction.DECREMENT -> {
                    when (qty) {
                        0 -> {
                            holder.itemView.findViewById<View>(R.id.decrement)
                                .setBackgroundResource(R.drawable.ic_delete_grey)
                        }
                        1 -> {
                            holder.itemView.findViewById<View>(R.id.decrement)
                                .setBackgroundResource(R.drawable.ic_delete_grey)
                        }
                        else -> {
                            holder.itemView.findViewById<View>(R.id.decrement).setBackgroundResource(R.drawable.ic_minus_grey)
                        }
                    }
                }
                else -> {
                    //no-op
                }
            }

            // Always runs after the icon update, whatever the action was.
            listener.valueChange(qty, holder.itemView.findViewById<NumberPicker>(R.id.number_picker))
        }
    }

    /**
     * Replaces the adapter's list contents in place and redraws every row. If the adapter was
     * built with a null list, nothing changes and no redraw happens.
     */
    fun updateProducts(products: ArrayList<Product>?) {
        // The argument must not be the same list instance as this.products, since clearing first
        // would leave nothing to copy back.
        this.products?.let { it ->
            it.clear()
            // A null argument leaves the cart empty.
            products?.let { list -> it.addAll(list) }
            // A full redraw rebinds every row, which also applies any threshold that arrived after
            // the first bind.
            notifyDataSetChanged()
        }
    }
}
