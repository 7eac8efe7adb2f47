/*
 * The request state is handle, query, sort and filters; load sends it to CollectionViewModel as
 * one CollectionInput and subscribes to its paged list only once. Each collection answer goes to
 * showCollection, which also stores the filter definitions in AppState.holder, where the chip
 * observer and the filters screen's answer meet. Clicks from the adapters and buttons all arrive
 * in onClick and are told apart by view id and view tags. Bag, wishlist and bulk-buy calls run
 * inside a SugarHttpHandler and toast the server's message.
 */
package com.app.sugarcosmetics.collections

import adapter.collection.BannerPagerAdapter
import adapter.collection.BulkBuyRequest
import adapter.collection.CollectionAdapter
import adapter.collection.LastItemSpacingDecoration
import adapter.collection.NotifyProductRequest
import adapter.collection.SortingAdapter
import adapter.collection.StaggeredSpacingDecoration
import adapter.collection.SubCategoryAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.main.AppState
import com.ablanco.zoomy.DoubleTapListener
import com.ablanco.zoomy.LongPressListener
import com.ablanco.zoomy.TapListener
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.CategoryData
import com.app.sugarcosmetics.entity.collection.CollectionData
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.collection.Sorting
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import navigation.Navigator
import repositories.AddToWishListRepository
import repositories.ProductCartRepository
import toast.LongMessageToast

/**
 * A collection (the handle extra; every product without one) in a paged grid of product cards,
 * banner tiles and the scrolling filter chips, under its banners, sub-categories and sort options;
 * the filters screen and the sort sheet narrow and order it. A card's button adds the product to
 * the bag, asks to be told of a restock or opens the product, as its kind and stock say, and its
 * heart keeps the product in the wishlist; in bulk-buy mode the ticked cards go into the bag
 * together. Opened with the search extra it is the search screen: the products whose title holds
 * the query, and the recent searches while the query field is empty.
 */
class CollectionActivityV2 : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    TapListener, LongPressListener, DoubleTapListener {

    private lateinit var viewModel: CollectionViewModel
    private lateinit var adapter: CollectionAdapter
    /**
     * Handed to the adapter and starting as false; nothing in this class changes it.
     */
    private val vtoVisibility = MutableLiveData(false)
    /**
     * Set by the adapter to the tapped chip's position; read together with
     * scrollingFilterSelected.
     */
    private val scrollingFilterPosition = MutableLiveData<Int>()
    private val scrollingFilterSelected = MutableLiveData<Boolean>()
    /**
     * The tapped sub-category's position, shared with SubCategoryAdapter for its highlight.
     */
    private val selectedSubCategory = MutableLiveData<Int>()
    /**
     * The chips currently ticked, in tick order without duplicates; copied into filters when the
     * chip filter is applied.
     */
    private val scrollingFilterValues = LinkedHashSet<String>()

    private var handle: String? = null
    private var query: String? = null
    private var sort: String? = null
    /**
     * Filter key to chosen values; exchanged whole with FiltersActivity.
     */
    private var filters = HashMap<String, ArrayList<String>>()
    /**
     * Labels from the latest first page, for the sort sheet.
     */
    private var sortLabels = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_v2)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_collection))
        viewModel = ViewModelProvider(this).get(CollectionViewModel::class.java)
        handle = intent.getStringExtra("handle")

        adapter = CollectionAdapter(this, vtoVisibility, null, null, scrollingFilterPosition, scrollingFilterSelected)
        val grid = findViewById<RecyclerView>(R.id.recycler_view_collection)
        // A two-column staggered grid, so cards of different heights interleave.
        grid.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        grid.addItemDecoration(StaggeredSpacingDecoration())
        grid.adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view_sub_category).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycler_view_sort).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // These buttons share onClick with the adapters' views.
        listOf(R.id.button_sort, R.id.button_filter, R.id.button_bulk_buy).forEach { findViewById<View>(it).setOnClickListener(this) }

        // Every load's answer refreshes the surroundings; a null body is ignored in
        // showCollection.
        viewModel.collection.observe(this) { showCollection(it?.resbody) }
        // A chip's tap names its position among the scrolling filter's values.
        scrollingFilterSelected.observe(this) { selected ->
            val key = AppState.holder.getScrollingFilter()?.filter
            // The values are the options of every filter whose key matches the scrolling filter,
            // flattened in order, and the chip's position indexes them. A missing position becomes
            // -1, and an out-of-range position finds nothing and is ignored.
            val value = AppState.holder.getFilters().filter { it.filter_key == key }.flatMap { it.filter_options ?: arrayListOf() }
                .getOrNull(scrollingFilterPosition.value ?: -1) ?: return@observe
            if (selected) scrollingFilterValues.add(value) else scrollingFilterValues.remove(value)
        }

        // In search mode nothing loads until a query is searched.
        if (intent.getBooleanExtra(SEARCH, false)) showSearch() else load()
    }

    private fun load() {
        viewModel.load(CollectionInput(handle, query, sort, filters))
        // The paged list is observed only on the first load, so reloads do not stack observers.
        if (!viewModel.pagedList.hasObservers()) viewModel.pagedList.observe(this) { adapter.submitList(it) }
    }

    /** The first page's surroundings: title, banners and sub-categories once; sort options and bulk-buy mode each time. */
    private fun showCollection(data: CollectionData?) {
        data ?: return
        // Stored in AppState.holder, where the chip observer above reads them.
        AppState.holder.setFilters(data.filters ?: arrayListOf())
        AppState.holder.setScrollingFilter(data.scrolling_filter)
        // The adapter gets the raw bulk_buy value; the button shows only when it is exactly "YES".
        adapter.bulkBuyMode = data.bulk_buy
        findViewById<View>(R.id.button_bulk_buy).visibility = if (data.bulk_buy == "YES") View.VISIBLE else View.GONE
        // Sort entries without a label are dropped.
        sortLabels = ArrayList(data.sorting.orEmpty().mapNotNull { it.sorting_label })
        val sortList = findViewById<RecyclerView>(R.id.recycler_view_sort)
        sortList.adapter = SortingAdapter(this, data.sorting ?: arrayListOf(), this)
        // Added once, so the last-item index comes from the first answer's labels; for example, 4
        // labels give index 3.
        if (sortList.itemDecorationCount == 0) sortList.addItemDecoration(LastItemSpacingDecoration(sortLabels.size - 1))

        val subCategories = findViewById<RecyclerView>(R.id.recycler_view_sub_category)
        // An existing sub-category adapter marks the surroundings as shown, so the title,
        // sub-categories and banners are set only on the first answer.
        if (subCategories.adapter != null) return
        supportActionBar?.title = data.title
        subCategories.adapter = SubCategoryAdapter(this, data.sub_categories ?: arrayListOf(), this, selectedSubCategory)
        if (!data.banners.isNullOrEmpty()) {
            findViewById<ViewPager>(R.id.viewpager_collection_banner).apply {
                adapter = BannerPagerAdapter(data.banners, this@CollectionActivityV2)
                visibility = View.VISIBLE
            }
        }
    }

    /** The sort options and the one in force, for the sort sheet. */
    fun sortOptions() = sortLabels

    /**
     * With no sort chosen, the first label counts as the one in force; null when there are no
     * labels.
     */
    fun sortLabel() = sort ?: sortLabels.firstOrNull()

    /**
     * Reloads with the current handle, query and filters.
     */
    fun sort(label: String?) {
        sort = label
        load()
    }

    override fun onClick(v: View) {
        // Views without a card tag give a null result.
        val result = v.getTag(R.string.tag_collection) as? Result
        when {
            v.id == R.id.button -> {
                // The card's main button acts by its label text, so the adapter must set exactly
                // these strings. Any other label opens the product.
                val label = (v as TextView).text.toString()
                when (label) {
                    getString(R.string.title_add_to_cart_collection) -> addToCart(result)
                    getString(R.string.title_notify_me) -> notifyMe(result)
                    else -> openProduct(result)
                }
            }
            // The pre-order button carries its card under its own tag.
            v.id == R.id.button_add_to_cart_preOrder -> addToCart(v.getTag(R.string.tag_collection_preOrder) as? Result)
            v.id == R.id.button_sort -> CollectionBottomSheetDialogFragment().show(supportFragmentManager, CollectionBottomSheetDialogFragment.TAG)
            v.id == R.id.button_filter || v.id == R.id.tv_view_more -> openFilters()
            v.id == R.id.button_bulk_buy -> bulkBuy()
            v.id == R.id.button_apply_filter -> {
                // The tag must hold the scrolling filter's key as a String. That key's values are
                // replaced by a copy of the ticked chips, or by an empty list if none are ticked.
                filters[v.getTag(R.string.tag_collection_selected_scrolling_filter_key) as String] = ArrayList(scrollingFilterValues)
                load()
            }
            // A sort chip without a Sorting tag clears the sort.
            v.id == R.id.layout_sort_main -> sort((v.getTag(R.string.tag_clicked_sort) as? Sorting)?.sorting_label)
            v.id == R.id.layout_subcategory -> {
                // The position tag must hold an Int. The handle becomes the sub-category's own, or
                // null without a CategoryData tag, and sort and filters are kept.
                selectedSubCategory.value = v.getTag(R.string.tag_collection_subcategory_position) as Int
                handle = (v.getTag(R.string.tag_collection_subcategory) as? CategoryData)?.handle
                load()
            }
            // Branches are tried in order, so a view tagged with a static page opens it even when
            // a later branch would also match.
            v.getTag(R.string.tag_adapter_static_page) != null -> Navigator.openUrl(this, v.getTag(R.string.tag_adapter_static_page) as String, null)
            v.id == R.id.btn_vto_try_on || v.id == R.id.collection_btn_vto -> tryOn(result)
            v.id == R.id.image_view_wish_list -> addToWishList(result)
            // Any other view that carries a card opens its product.
            result != null -> openProduct(result)
        }
    }

    /** A bulk-buy checkbox: the card is ticked or not. */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        (buttonView.getTag(R.string.tag_bulk_buy) as? Result)?.isSelected = isChecked
    }

    /** A tap on a card's picture opens the product. */
    override fun onTap(v: View?) = openProduct(v?.getTag(R.string.tag_collection) as? Result)

    /**
     * Long presses on a card's picture do nothing.
     */
    override fun onLongPress(v: View?) {
    }

    /**
     * Double taps on a card's picture do nothing.
     */
    override fun onDoubleTap(v: View?) {
    }

    private fun openProduct(result: Result?) {
        // A card without product_json or handle opens nothing.
        val handle = result?.product_json?.handle ?: return
        Navigator.openUrl(this, "https://shop.example/products/$handle", null)
    }

    /** Opens the try-on screen for the card's product, with its first shade. */
    private fun tryOn(result: Result?) {
        val card = result?.product_json ?: return
        // The card's id serves both as the numeric id and, as a string, as product_id.
        val product = Product(id = result.id, title = card.title, product_id = result.id?.toString(), handle = card.handle,
            sugar_type = card.sugar_type, tags = card.tags, image = card.image, variants = card.variants)
        // The first shade may be null when the card has no variants.
        Navigator.openTryOn(this, product, card.variants?.firstOrNull())
    }

    /**
     * The first variant's id as a string; null when the card has no variants.
     */
    private fun variantId(result: Result?) = result?.product_json?.variants?.firstOrNull()?.id?.toString()

    /** Adds the card's product to the bag; a guest is asked to sign in first. */
    private fun addToCart(result: Result?) {
        // A missing card sends nothing.
        result ?: return
        val activity = this
        object : SugarHttpHandler() {
            override fun execute() {
                // Sent with source "collection" and the card's first variant.
                ProductCartRepository().request(SingleProduct(result.id?.toString(), variantId(result), source = "collection"))
                    .observe(activity, messageOrLogin<ProductAddToCartResponse>(this))
            }
        }.start()
    }

    /** Keeps the card's product in the customer's wishlist; a guest is asked to sign in first. */
    private fun addToWishList(result: Result?) {
        result ?: return
        val activity = this
        object : SugarHttpHandler() {
            override fun execute() {
                AddToWishListRepository().request(WishList(result.id?.toString(), variantId(result)))
                    .observe(activity, messageOrLogin<GetWishListResponse>(this) {
                        // On success, the card is marked and its row is redrawn at its index in
                        // the current paged list.
                        result.isWishlisted = true
                        adapter.notifyItemChanged(adapter.currentList!!.indexOf(result))
                    })
            }
        }.start()
    }

    private fun notifyMe(result: Result?) {
        result ?: return
        // Not wrapped in a handler; its toast shows the server's message on both success and
        // refusal.
        NotifyProductRequest().request(NotifyProduct(result.id?.toString(), variantId(result))).observe(this, toast<NotifyProductResponse>())
    }

    /** Puts the ticked cards' products into the bag together; a guest is asked to sign in first. */
    private fun bulkBuy() {
        // Ticked cards are the loaded ones whose isSelected was set true by onCheckedChanged; with
        // none ticked, nothing is sent.
        val products = adapter.currentList.orEmpty().filter { it.isSelected == true }.map { SingleBulkBuyProduct(it.id?.toString(), variantId(it)) }
        if (products.isEmpty()) return
        val activity = this
        object : SugarHttpHandler() {
            override fun execute() {
                // The products go as a new ArrayList copy.
                BulkBuyRequest().request(ArrayList(products)).observe(activity, messageOrLogin<SugarResponse>(this))
            }
        }.start()
    }

    /** Shows the server's message, then runs done; a guest, whose token is refused, is asked to sign in first. */
    private fun <T : SugarResponse> messageOrLogin(handler: SugarHttpHandler, done: () -> Unit = {}) =
        object : SugarNonBlockingUiNetworkObserver<T, SugarResponse>(null, this, handler) {
            // done runs after a success even when there is no message to show.
            override fun responseIsOkWithSuccessFromSugarServer(response: T?) {
                response?.message?.let { LongMessageToast(this@CollectionActivityV2).showMessage(it) }
                done()
            }
        }

    /**
     * The same toast serves success and refusal.
     */
    private fun <T : SugarResponse> toast() = object : SugarNonBlockingNetworkObserver<T, SugarResponse>(this) {
        override fun responseIsOkWithSuccessFromSugarServer(response: T) = show(response)
        override fun responseIsOkWithFailFromSugarServer(response: T) = show(response)
        private fun show(response: T) {
            response.message?.let { LongMessageToast(this@CollectionActivityV2).showMessage(it) }
        }
    }

    private fun openFilters() {
        // The current filters go along as CHOSEN; the choice comes back in onActivityResult.
        startActivityForResult(Intent(this, FiltersActivity::class.java).putExtra(FiltersActivity.CHOSEN, filters), REQUEST_FILTERS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FILTERS && resultCode == RESULT_OK) {
            @Suppress("UNCHECKED_CAST")
            filters = data?.getSerializableExtra(FiltersActivity.CHOSEN) as? HashMap<String, ArrayList<String>> ?: HashMap()
            load()
        }
    }

    /** The search screen: the query field, and the recent searches until a query is searched. */
    private fun showSearch() {
        // Search mode hides the collection header and the sort, filter and bulk-buy row.
        findViewById<View>(R.id.layout_collection_header).visibility = View.GONE
        findViewById<View>(R.id.layout_collection_actions).visibility = View.GONE
        val field = findViewById<EditText>(R.id.edit_text_search)
        field.visibility = View.VISIBLE
        // Emptying the field brings the recent searches back over the grid.
        field.doAfterTextChanged { if (it.isNullOrEmpty()) showRecentSearches() }
        // The keyboard's action searches the trimmed text and consumes the event.
        field.setOnEditorActionListener { view, _, _ ->
            search(view.text.toString().trim())
            true
        }
        showRecentSearches()
    }

    private fun showRecentSearches() {
        val recent = findViewById<LinearLayout>(R.id.layout_recent_searches)
        // The first child is kept and the rest removed before re-adding, so the list is not
        // duplicated; the layout needs at least one child.
        recent.removeViews(1, recent.childCount - 1)
        AppState.getRecentSearches().forEach { text ->
            recent.addView(TextView(this).apply {
                this.text = text
                // 16 pixels above and below each entry.
                setPadding(0, 16, 0, 16)
                // A tapped entry fills the field and is searched.
                setOnClickListener { this@CollectionActivityV2.findViewById<EditText>(R.id.edit_text_search).setText(text); search(text) }
            })
        }
        recent.visibility = View.VISIBLE
        // The grid stays hidden while the recent searches show.
        findViewById<View>(R.id.recycler_view_collection).visibility = View.GONE
    }

    private fun search(text: String) {
        // Empty text searches nothing.
        if (text.isEmpty()) return
        // Each new query is added once to AppState's recent searches; repeats are not added again.
        if (!AppState.getRecentSearches().contains(text)) AppState.getRecentSearches().add(text)
        // The query joins the current handle, sort and filters in the next request.
        query = text
        findViewById<View>(R.id.layout_recent_searches).visibility = View.GONE
        findViewById<View>(R.id.recycler_view_collection).visibility = View.VISIBLE
        load()
    }

    companion object {
        /** The extra that opens the screen as the search screen. */
        const val SEARCH = "search"
        /**
         * Identifies the filters screen's answer in onActivityResult.
         */
        private const val REQUEST_FILTERS = 12
    }
}
