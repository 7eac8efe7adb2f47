/*
 * Binds a paged list of collection results into three kinds of row: a full-span scrolling-filter
 * row, a banner tile and a product card. onCreateViewHolder picks the kind from the item at the
 * position, because getItemViewType returns the position itself, and onBindViewHolder sends each
 * holder to the matching bind method. Product cards derive price, discount, shade count, stock
 * state, pre-order state and button style from the product JSON, using an out-of-stock threshold
 * loaded from remote config in init. Every click listener set here is the activity, which reads
 * the row's Result and related views back from view tags. LiveData fields shared with the activity
 * and the filter adapter drive the VTO button and the apply-filter button through observers that
 * each bind replaces.
 */
package adapter.collection

import android.annotation.SuppressLint
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.main.AppState
import app.util.view.setTextColorValue
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.collection.Filter
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.collection.ScrollingFilter
import com.app.sugarcosmetics.entity.collection.ScrollingFilterModel
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import decoration.ItemSpacingDecoration
import remoteconfig.RemoteConfigFetcher
import remoteconfig.RemoteConfigFetcher.RemoteConfigCallback
import tags.TagsAdapter
import util.TagUtil
import com.ablanco.zoomy.Zoomy
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The activity is the click, check-change and zoom listener and the LifecycleOwner for the
 * observers. vtoVisibility is read here, while the two scrolling-filter LiveData are only handed
 * on to ScrollingFilterAdapter. Items are diffed with ResultDiff.resultDiffCallback.
 */
class CollectionAdapter(private val activity: CollectionActivityV2, private val vtoVisibility: MutableLiveData<Boolean>, private val scrollingFilter: ScrollingFilter?, private val filters: ArrayList<Filter>?, private val isScrollingFilterItemSelectedPosition: MutableLiveData<Int>, private val isScrollingFilterItemSelected: MutableLiveData<Boolean>) : PagedListAdapter<Result, ViewHolder>(ResultDiff.resultDiffCallback), RemoteConfigCallback {
    /**
     * A single variant must hold more stock than this to count as in stock. It is 0 until
     * onSuccess replaces it. With a threshold of 3, an inventory of 3 is out of stock and an
     * inventory of 4 is in stock.
     */
    var mOutOfStockThreshold = 0L
    /**
     * The bulk-buy checkbox shows only when this equals "YES" exactly, with case counted. Null or
     * any other value hides the checkbox on the next bind.
     */
    var bulkBuyMode: String? = null
    /**
     * Every ScrollingFilterAdapter created by bindFilterHolder shares this list. A non-empty list
     * makes the apply button visible.
     */
    private var selectedScrollingFilterKeyList = MutableLiveData<ArrayList<Int>>()
    private val PRICE_SUFFIX = ".00"

    init {
        // The adapter registers itself as the callback before fetching, so onSuccess or onFailure
        // reaches it. Rows bound before the fetch finishes use a threshold of 0.
        RemoteConfigFetcher.getInstance(activity).setCallback(this).fetch()

    }

    /**
     * getItem may return null for a placeholder, and each bind method accepts a null Result. The
     * class of the holder, chosen in onCreateViewHolder, decides which bind method runs.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val result = getItem(position)
        when (holder) {
            is ItemViewHolder -> {
                bindProductHolder(holder, result, position)
            }
            is BannerViewHolder -> {
                bindTileHolder(holder, result, position)
            }
            is PlainViewHolder -> {
                bindFilterHolder(holder, result, position)
            }
        }

    }

    /**
     * Fills the scrolling-filter row. It finds the AppState filter whose filter_key matches the
     * current scrolling filter and lists that filter's options as unselected chips in a two-row
     * horizontal grid. It then wires the apply and view-more controls to the activity, and
     * selectedScrollingFilterKeyList drives whether the apply button is visible.
     */
    fun bindFilterHolder(holder: PlainViewHolder, result: Result?, position: Int?) {
        // Without a scrolling filter in AppState the row gets no content, but the apply-button
        // observer below is still replaced.
        if (AppState.holder.getScrollingFilter()?.filter != null) {
            val filterKey = AppState.holder.getScrollingFilter()?.filter
            val scrollingList = ArrayList<ScrollingFilterModel>()
            var mAllCategoryList = ArrayList<String>()
            //display selected category
            val filters = AppState.holder.getFilters()
            var selectedTitle = ""
            var selectedCategorySlug = ""
            // Every filter whose key matches adds its options, and the last match sets the title,
            // the slug and the header text. With no match, the title and slug stay empty and no
            // chips are added.
            for (i in 0 until AppState.holder.getFilters()?.size!!) {
                if (filterKey.equals(AppState.holder.getFilters()?.get(i)?.filter_key)) {
                    selectedTitle = filters?.get(i)?.filter_label.toString()
                    selectedCategorySlug = filters?.get(i)?.filter_key.toString()
                    holder.itemView.findViewById<TextView>(R.id.tv_filter_by).text = filters?.get(i)?.filter_label
                    if (filters != null) {
                        filters[i]?.filter_options?.let { mAllCategoryList.addAll(it) }
                    }
                }
            }

            // Each option starts unselected. Selection is then tracked by ScrollingFilterAdapter
            // through the shared LiveData.
            for (i in 0 until mAllCategoryList.size) {
                scrollingList.add(ScrollingFilterModel(mAllCategoryList[i], false))
            }

            val categoryAdapter: ScrollingFilterAdapter
            // The grid has two rows and scrolls horizontally, so options fill it column by column.
            val layoutManager: StaggeredGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL)
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_scrolling_filter).layoutManager = (layoutManager)
            categoryAdapter = ScrollingFilterAdapter(activity, scrollingList, activity, isScrollingFilterItemSelectedPosition, isScrollingFilterItemSelected, selectedCategorySlug, selectedTitle, selectedScrollingFilterKeyList)
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_scrolling_filter).adapter = (categoryAdapter)
            // The cache size equals the option count, so every chip view is kept rather than
            // rebound while scrolling.
            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_scrolling_filter).setItemViewCacheSize(scrollingList.size)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).setOnClickListener(activity)

            // The activity reads the chosen filter's label and key back from these tags when apply
            // is clicked.
            holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).setTag(R.string.tag_collection_selected_scrolling_filter_label, selectedTitle)
            holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).setTag(R.string.tag_collection_selected_scrolling_filter_key, selectedCategorySlug)
            holder.itemView.findViewById<TextView>(R.id.tv_view_more).setOnClickListener(activity)
        }

        // The apply button is shown only while some scrolling filter is selected
        (holder.itemView.getTag(R.id.button_apply_filter) as? Observer<ArrayList<Int>>)?.let { selectedScrollingFilterKeyList.removeObserver(it) }
        // The observer is stored in the view's tag so that the next bind of this view can remove
        // it first. Without that, each rebind would add another observer tied to the activity's
        // lifecycle.
        selectedScrollingFilterKeyList.observe(activity, Observer<ArrayList<Int>> { t ->
            if (t.size > 0) {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<AppCompatButton>(R.id.button_apply_filter).visibility = View.GONE
            }
        }.also { holder.itemView.setTag(R.id.button_apply_filter, it) })

    }

    /**
     * Shows a banner tile's image and makes the whole row clickable, with image_href in the tag
     * for the activity to open. A null Result or a null tile leaves the row as it was.
     */
    fun bindTileHolder(holder: BannerViewHolder, result: Result?, position: Int?) {
        result?.let {
            val tiles = result.tile
            tiles?.let {
                // Skipping the memory cache makes each bind load the image again through Glide's
                // disk cache or the network.
                Glide.with(holder.itemView.context)
                    .load(tiles.image_url)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview))
                holder.itemView.setOnClickListener(activity)
                holder.itemView.setTag(R.string.tag_adapter_static_page, tiles.image_href)

            }
        }
    }

    /**
     * Fills a product card from result.product_json. It sets the zoomable images, title, price,
     * compare price and discount, shade count, stock and pre-order state, tags, VTO button,
     * wishlist icon and rating. It then sets the bulk-buy checkbox, which is done even when result
     * is null. Views are looked up with findViewById on every bind.
     */
    fun bindProductHolder(holder: ItemViewHolder, result: Result?, position: Int?) {
        result?.let {
            val productResponse = result.product_json
            productResponse?.let {
                if (productResponse.image != null) {
                    // The same image goes into the visible view and into a placeholder view. The
                    // placeholder is later handed to the activity through the tags on the
                    // add-to-cart and pre-order buttons.
                    Glide.with(holder.itemView.context).load(productResponse.image?.src).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection))
                    Glide.with(holder.itemView.context).load(productResponse.image?.src).placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).into(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection_placeholder))
                    // Zoomy is registered on the main image, with the activity handling tap, long
                    // press and double tap.
                    @SuppressLint("CheckResult") val load = Zoomy.Builder(activity).target(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection))
                    load.tapListener(activity)
                    load.longPressListener(activity)
                    load.doubleTapListener(activity)
                    load.register()

                }
                holder.itemView.findViewById<TextView>(R.id.textview_title_collection).text = productResponse.title
                // The price is shown in whole rupees. A product_price of 349.0 becomes "₹349", and
                // 349.99 also becomes "₹349" because toInt truncates.
                if (result.product_price?.toString() != null) {
                    holder.itemView.findViewById<TextView>(R.id.textview_price_collection).text = "₹" + "${result.product_price?.toDouble()?.toInt()}"
                    holder.itemView.findViewById<TextView>(R.id.textview_price_collection).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_price_collection).visibility = View.GONE
                }

                // Only the first variant drives the compare price, the discount and the stock
                // check. A variants list that is non-null but empty would make get(0) throw.
                val variants = productResponse.variants?.get(0)
                when {

                    // The compare price shows whenever the first variant has one, even when no
                    // discount is computed.
                    variants?.compare_at_price != null -> {
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).text = "₹" + "${variants.compare_at_price?.toDouble()?.toInt()}"
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility = View.VISIBLE

                        // Worked example: compare_at_price "500" and product_price 400 give off =
                        // 100 and discount = 100 * 100 / 500 = 20, shown as "(20% Off)". A blank
                        // compare price or a null price hides the discount.
                        if (variants.compare_at_price != null && variants.compare_at_price.trim().isNotEmpty() && result.product_price != null) {
                            // Calculate percentage
                            //Off % calculation:compare_at_price - price / compare_at_price
                            val off = variants.compare_at_price.toDouble() - result.product_price as Int
                            // A price of zero hides the discount line instead of showing 100%.
                            if (result.product_price != null && result.product_price != 0) {
                                val discount = off * 100 / variants.compare_at_price.toDouble()
                                holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).text = "(" + discount.roundToInt() + "% Off)"
                                holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility = View.VISIBLE
                            } else {
                                holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility = View.GONE
                            }
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility = View.GONE
                        }
                    }
                    else -> {
                        holder.itemView.findViewById<TextView>(R.id.textview_compare_price_collection).visibility = View.GONE
                        holder.itemView.findViewById<TextView>(R.id.textview_discount_collection).visibility = View.GONE

                    }
                }
                when {
                    // With more than one variant, the shade-count icon and the text "N shades" are
                    // shown. The tooltip says "N Options" when the tags contain GIFT_CARD and "N
                    // Shades" otherwise. One variant, no variants or a null list makes the icon
                    // INVISIBLE, which keeps its space.
                    productResponse.variants != null -> {
                        val variantCount = productResponse.variants?.size
                        when (variantCount) {
                            null -> {
                                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility = View.INVISIBLE
                            }
                            else -> {
                                when {
                                    variantCount > 1 -> {
                                        when {
                                            productResponse.tags != null -> {
                                                when {
                                                    // tags is the raw comma-separated string, so
                                                    // contains matches GIFT_CARD anywhere in the text,
                                                    // including inside a longer tag.
                                                    productResponse.tags.contains(Constants.Tags.GIFT_CARD) -> {
                                                        TooltipCompat.setTooltipText(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count), "$variantCount Options")
                                                        holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).text = "$variantCount shades"
                                                        holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).visibility = View.VISIBLE
                                                        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility = View.VISIBLE
                                                    }
                                                    else -> {
                                                        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility = View.VISIBLE
                                                        TooltipCompat.setTooltipText(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count), "$variantCount Shades")
                                                        holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).text = "$variantCount shades"
                                                        holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).visibility = View.VISIBLE
                                                    }

                                                }
                                            }
                                            else -> {
                                                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility = View.VISIBLE
                                                TooltipCompat.setTooltipText(holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count), "$variantCount Shades")
                                                holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).text = "$variantCount shades"
                                                holder.itemView.findViewById<TextView>(R.id.textview_shade_count_collection).visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                    else -> {
                                        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility = View.INVISIBLE
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_shades_count).visibility = View.INVISIBLE
                    }

                }

                productResponse.variants?.size
                // The Result is tagged on the card, on the image and on the main button, so the
                // activity's click handler can tell which product was tapped.
                holder.itemView.setTag(R.string.tag_collection, result)
                holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection).setTag(R.string.tag_collection, result)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTag(R.string.tag_collection, result)
                // The placeholder image travels with the button so the activity can use it when
                // the button is clicked.
                holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTag(R.string.tag_collection_item_image, holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection_placeholder))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button).setOnClickListener(activity)


                // The pre-order button carries its own Result and placeholder image under separate
                // tag keys, so the activity can tell a pre-order click from a main-button click.
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder).setTag(R.string.tag_collection_preOrder, result)
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder).setTag(R.string.tag_collection_preOrder_item_image, holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_collection_placeholder))
                holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder).setOnClickListener(activity)
                var keywordList_ = productResponse.tags
                // sugar_type selects the button style here, in updateButtonState and in
                // updatePreOrderButton.
                val tagsSugarType = productResponse.sugar_type
                // The raw tags are split on commas and passed through TagUtil. With no tags,
                // tagsList is null and the tag row is hidden below.
                val tagsList: ArrayList<String>? = TagUtil.getDisplayTags(keywordList_?.split(",")?.let { ArrayList<String?>(it) })?.let { ArrayList(it) }
                // SOLD_OUT may be added to tagList below. When tagsList is non-null, that addition
                // goes into the same list object.
                var tagList = tagsList

                // A single-variant product is judged by its stock and pre-order date
                when {
                    // Products with several variants or no variants skip the stock check and go
                    // straight to updateButtonState.
                    variants != null && productResponse.variants != null -> {
                        when {
                            productResponse.variants?.size == 1 -> {

                                when {
                                    // A product counts as in stock when inventory_quantity, after
                                    // toInt, is above mOutOfStockThreshold. An in-stock product
                                    // hides the out-of-stock text and styles its button by
                                    // sugar_type.
                                    variants.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > mOutOfStockThreshold -> {
                                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_collection).visibility = View.INVISIBLE
                                        updateButtonState(productResponse, holder, result)
                                    }
                                    else -> when {
                                        // Type 0 shows the separate pre-order button and hides the
                                        // wishlist icon. The main button is not restyled in this
                                        // branch.
                                        tagsSugarType != null && tagsSugarType == 0 && !variants.dispatch_date.isNullOrEmpty() && isPreOrderAvailable(variants, holder) -> {
                                            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder).visibility = View.VISIBLE
                                            holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).visibility = View.GONE
                                        }
                                        // Types 1 to 3 go through updatePreOrderButton. Because
                                        // the variant is out of stock, type 2 gets the
                                        // choose-product style, and types 1 and 3 get notify-me.
                                        tagsSugarType != null && tagsSugarType == 1 && !variants.dispatch_date.isNullOrEmpty() && isPreOrderAvailable(variants, holder) -> {
                                            updatePreOrderButton(productResponse, holder, variants)
                                        }
                                        tagsSugarType != null && tagsSugarType == 2 && !variants.dispatch_date.isNullOrEmpty() && isPreOrderAvailable(variants, holder) -> {
                                            updatePreOrderButton(productResponse, holder, variants)
                                        }
                                        tagsSugarType != null && tagsSugarType == 3 && !variants.dispatch_date.isNullOrEmpty() && isPreOrderAvailable(variants, holder) -> {
                                            updatePreOrderButton(productResponse, holder, variants)
                                        }

                                        else -> {
                                            // The product is neither in stock nor pre-orderable.
                                            // SOLD_OUT joins the tag row, and a new list is
                                            // created when there were no display tags. The button
                                            // gets notify-me, or choose-product for type 2 with a
                                            // dispatch date.
                                            if (tagList == null) tagList = arrayListOf()

                                            tagList.add(Constants.TagsForUi.SOLD_OUT)
                                            updatePreOrderButton(productResponse, holder, variants)
                                        }
                                    }
                                }
                            }
                            else -> {
                                // With several variants, stock is not checked and the button
                                // follows sugar_type alone.
                                holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_collection).visibility = View.INVISIBLE
                                updateButtonState(productResponse, holder, result)
                            }
                        }
                    }
                    else -> {
                        holder.itemView.findViewById<TextView>(R.id.textview_out_of_stock_collection).visibility = View.INVISIBLE
                        updateButtonState(productResponse, holder, result)
                    }

                }

                println("CollectionAdapter: $vtoVisibility")
                println("Tags: $keywordList_")
                // The VTO button shows only when the raw tag string contains perfect_vto and
                // vtoVisibility is false. Each bind replaces this row's previous observer tied to
                // the activity's lifecycle.
                (holder.itemView.getTag(R.id.collection_btn_vto) as? Observer<Boolean>)?.let { vtoVisibility.removeObserver(it) }
                // LiveData calls this observer with the current value, if one exists, and again on
                // each change, while the activity is at least started. Only collection_btn_vto is
                // ever shown. btn_vto_try_on stays GONE in both branches, though it gets the
                // activity as its click listener when VTO applies.
                vtoVisibility.observe(activity, Observer<Boolean> {
                    when {
                        keywordList_?.contains("perfect_vto") == true && !it -> {
                            println("CollectionAdapter visible: $it")
                            holder.itemView.findViewById<ImageView>(R.id.btn_vto_try_on).visibility = View.GONE
                            holder.itemView.findViewById<ImageView>(R.id.btn_vto_try_on).setOnClickListener(activity)
                            holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).setTag(R.string.tag_collection, result)
                            holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).setOnClickListener(activity)
                            holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).visibility = View.VISIBLE
                        }
                        else -> {
                            println("CollectionAdapter gone: $it")
                            holder.itemView.findViewById<ImageView>(R.id.btn_vto_try_on).visibility = View.GONE
                            holder.itemView.findViewById<AppCompatButton>(R.id.collection_btn_vto).visibility = View.GONE
                        }
                    }
                }.also { holder.itemView.setTag(R.id.collection_btn_vto, it) })


                when {
                    // A list of display tags, or a SOLD_OUT entry, shows the tag row. A
                    // TagsAdapter and a spacing decoration are attached only when the RecyclerView
                    // has no adapter yet. A view that already has an adapter keeps it, along with
                    // that adapter's list.
                    tagList != null -> {
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.VISIBLE
                        when {
                            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter == null -> {
                                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).adapter = (TagsAdapter(tagList))
                                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags)?.addItemDecoration(ItemSpacingDecoration())

                            }
                        }
                    }
                    else -> {
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.GONE
                    }
                }
                // The wishlist icon carries both the product and the Result. updateWishListIcon
                // then sets the icon image and its click listener.
                holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).setTag(R.string.tag_wish_list, productResponse)
                holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).setTag(R.string.tag_collection, result)
                holder.itemView.findViewById<ImageView>(R.id.btn_vto_try_on).setTag(R.string.tag_collection, result)
                updateWishListIcon(result.isWishlisted, holder)

            }
            // A null rating hides the rating text with INVISIBLE, which keeps its space, while a
            // rating without an average uses GONE. rating_layout_collection is hidden in all three
            // cases, so the rating appears only in textViewProductRating.
            result.rating?.let { rating ->
                rating?.let {
                    when {
                        rating.average != null -> {
                            // An average of 4.26 with a count of 120 gives "4.3\t(120)". %.1f uses
                            // the default locale, so some locales show a comma as the decimal
                            // mark.
                            holder.itemView.findViewById<TextView>(R.id.textViewProductRating).text = String.format("%.1f", rating.average?.toDouble())
                            holder.itemView.findViewById<TextView>(R.id.textViewProductRating).visibility = View.VISIBLE
                            when {
                                rating.count != null -> {
                                    holder.itemView.findViewById<TextView>(R.id.textViewProductRating).append("\t(${rating.count})")
                                }
                            }
                            holder.itemView.findViewById<LinearLayout>(R.id.rating_layout_collection).visibility = View.GONE

                        }
                        else -> {

                            holder.itemView.findViewById<LinearLayout>(R.id.rating_layout_collection).visibility = View.GONE
                            holder.itemView.findViewById<TextView>(R.id.textViewProductRating).visibility = View.GONE

                        }

                    }
                }


            } ?: kotlin.run {
                holder.itemView.findViewById<TextView>(R.id.textViewProductRating).visibility = View.INVISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.rating_layout_collection).visibility = View.GONE
            }
        }

        // The Result is tagged for the activity's check-change handler. The listener is attached
        // before isChecked is set, so when the assignment below changes the checkbox's state, the
        // activity is notified.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).setOnCheckedChangeListener(activity)
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).setTag(R.string.tag_bulk_buy, result)
        // The whole card clicks through to the activity, which can read the Result tagged on
        // itemView.
        holder.itemView.setOnClickListener(activity)
        when {
            bulkBuyMode.equals("YES", ignoreCase = false) -> {
                holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).visibility = View.VISIBLE
            }
            else -> {
                holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).visibility = View.GONE
            }
        }
        // A null Result or a null isSelected unchecks the box.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_bulk_buy).isChecked = result?.isSelected ?: false
    }

    /**
     * The second parameter is the view type, which getItemViewType makes equal to the adapter
     * position, so the item at that position in currentList chooses the layout. Scrolling-filter
     * items get a full-span row across the staggered grid, and items with a tile get the banner
     * layout. All other items, including a missing one, get the product card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        when {
            currentList?.get(position)?.isScrollingFilterVisible() == true -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.collection_adapter_filter_layout, parent, false)
                val layoutParams = view.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    // Full span applies only when the parent uses a StaggeredGridLayoutManager.
                    // Other layout params are left alone.
                    layoutParams.isFullSpan = true
                }
                return PlainViewHolder(view)
            }
            else ->
                when {
                    currentList?.get(position)?.tile == null -> {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_collection_v3, parent, false)
                        return ItemViewHolder(view)
                    }
                    else -> {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_static_page, parent, false)
                        return BannerViewHolder(view)
                    }
                }
        }

    }

    /**
     * A null isWishListed counts as not wishlisted and shows the plain icon.
     */
    fun updateWishListIcon(isWishListed: Boolean?, holder: ItemViewHolder) {

        holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).setImageResource(
            when {
                (isWishListed ?: false) -> {
                    R.drawable.ic_wish_list_vone_red
                }
                else -> {
                    R.drawable.ic_wish_list_vone
                }
            })
        holder.itemView.findViewById<ImageView>(R.id.image_view_wish_list).setOnClickListener(activity)

    }

    /**
     * A failed fetch leaves mOutOfStockThreshold unchanged.
     */
    override fun onFailure() {
    }

    /**
     * A blank value is ignored and keeps the current threshold, while a value such as "3" sets it
     * to 3. Rows already bound are not rebound here, so the new threshold reaches them only on
     * their next bind.
     */
    override fun onSuccess(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStockThreshold = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (outOfStockThreshold.asString() != null && outOfStockThreshold.asString().trim().isNotEmpty()) {
            this.mOutOfStockThreshold = outOfStockThreshold.asLong()
        }
    }

    /**
     * Each position becomes its own view type, which lets onCreateViewHolder look up the item by
     * position. A holder is then reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Styles the main button for an out-of-stock product with a single variant. In-stock and
     * multi-variant products return with the button unchanged. sugar_type 2 with a dispatch date
     * gets the choose-product style, and every other case gets notify-me on the out-of-stock
     * background.
     */
    fun updatePreOrderButton(productResponse: Product?, holder: ItemViewHolder, variants: Variants) {
        if (productResponse?.variants != null && productResponse?.variants?.size == 1) {
            when {
                variants.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > mOutOfStockThreshold -> {
                    return
                }
                productResponse?.sugar_type == 2 && !variants.dispatch_date.isNullOrEmpty() -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.colorWhite))
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_choose_product_collection)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE
                }
                else -> {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.colorAccent))
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_notify_me)
                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE
                }
            }
        }

    }


    /**
     * Compares the date part of dispatch_date, the text before "T", with today's date formatted as
     * yyyy-MM-dd, comparing the two as strings. Zero-padded ISO dates sort the same as text. A
     * dispatch date of today or later returns true and also writes "PRE-ORDER" plus dispatch_label
     * into the pre-order button.
     */
    fun isPreOrderAvailable(variants: Variants?, holder: ItemViewHolder): Boolean {
        val dispatchDateArray = variants?.dispatch_date.toString().split("T").toTypedArray()
        val dispatchDate = dispatchDateArray[0]
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // The formatted date contains no space, so this split yields the whole string.
        val currentDateArray = currentDate.split(" ").toTypedArray()
        if (dispatchDate.compareTo(currentDateArray[0]) >= 0) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.button_add_to_cart_preOrder).text = "PRE-ORDER \n${variants?.dispatch_label}"
            return true;
        }
        return false
    }


    /**
     * Sets the main button for products that skip the stock check: its style and text follow
     * sugar_type. A null sugar_type hides the button with INVISIBLE.
     */
    private fun updateButtonState(productResponse: Product?, holder: ItemViewHolder, result: Result?) {
        when {
            productResponse?.sugar_type != null -> {

                when {
                    // Add-to-cart shows only when the price or the first variant's compare price
                    // is above zero. With a price of 0 and no compare price, the button is
                    // INVISIBLE but keeps its space.
                    productResponse?.sugar_type == 0 -> {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.colorWhite))
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_add_to_cart_collection)
                        val productPrice = result?.product_price?.toDouble()?.toInt()
                        val compareAtPrice = productResponse?.variants?.get(0)?.compare_at_price
                        val compareAtPriceValue = if (compareAtPrice != null && compareAtPrice.trim().isNotEmpty()) compareAtPrice.toDouble() else null
                        if ((productPrice != null && productPrice > 0) || (compareAtPriceValue != null && compareAtPriceValue > 0.0)) {
                            holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE
                        } else {
                            holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.INVISIBLE

                        }
                    }
                    productResponse?.sugar_type == 1 -> {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.colorWhite))
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_select_shade_collection)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE
                    }
                    productResponse?.sugar_type == 3 -> {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.colorWhite))
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_select_value_collection)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE
                    }
                    productResponse?.sugar_type == 2 -> {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.colorWhite))
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_choose_product_collection)
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE
                    }
                    // Type 4 hides the button while keeping its space.
                    productResponse?.sugar_type == 4 -> {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.INVISIBLE
                    }

                    else -> {
                        // For any other sugar_type, a single variant is checked against
                        // mOutOfStockThreshold and gets shop-now or notify-me. Several variants
                        // always get shop-now.
                        if (productResponse?.variants != null && productResponse?.variants?.size == 1) {
                            when {
                                productResponse?.variants?.get(0)?.inventory_quantity != null && productResponse?.variants?.get(0)?.inventory_quantity?.toInt()!! > mOutOfStockThreshold -> {
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.colorWhite))
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE
                                }
                                else -> {
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_notify_collection)
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.price_color))
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_notify_me)
                                    holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE

                                }
                            }
                        } else {
                            holder.itemView.findViewById<AppCompatTextView>(R.id.button).background = holder.itemView.resources.getDrawable(R.drawable.drawable_rounded_corner_collection)
                            holder.itemView.findViewById<AppCompatTextView>(R.id.button).setTextColorValue(holder.itemView.resources.getColor(R.color.colorWhite))
                            holder.itemView.findViewById<AppCompatTextView>(R.id.button).text = holder.itemView.resources.getString(R.string.title_shop_now_collection)
                            holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.VISIBLE

                        }
                    }
                }
            }
            else -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.button).visibility = View.INVISIBLE
            }
        }

    }


}
