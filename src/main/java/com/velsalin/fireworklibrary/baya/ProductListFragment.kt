/*
 * Shows a video's products in a full-screen dialog as a stack of pages in a ViewFlipper: a product
 * list, a product detail page with options, and an option list with inventory.
 * ProductListFragmentViewModel drives navigation. Each screenLiveData value pushes one page and
 * shows it, backLiveData pops a page or dismisses, and drawerStateLiveData animates the flipper
 * between half and full parent height. Products come from a VideoViewModel shared with the parent
 * fragment. An activity-scoped CartViewModel enables and labels the add-to-cart button and reports
 * add status through a loader and toasts. User actions go to a VisitorEventListener as event-name
 * strings, together with the current product, unit and drawer state; onCreate must set mVideo
 * before any detail page is pushed.
 */
package com.velsalin.fireworklibrary.baya

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.velsalin.fireworklibrary.BlurUtility
import com.velsalin.fireworklibrary.DialogDismissListener
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.PlaybackViewModel
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.VideoViewModel
import com.velsalin.fireworklibrary.chat.VideoViewModelFactory
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.data.ProductUnit
import com.velsalin.fireworklibrary.models.Event
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.FeedFactory
import com.velsalin.fireworklibrary.views.GridItemDecorator
import com.velsalin.fireworklibrary.views.HorizontalDivider
import com.velsalin.fireworklibrary.views.OnItemClickedListener
import com.velsalin.fireworklibrary.views.WebClientFragment

/**
 * The constructor's video is used only to build the VideoViewModelFactory in onViewCreated.
 * mVideo, which the screen handling reads, comes from the feed lookup in onCreate instead.
 */
public class ProductListFragment(private val video: Video) : DialogFragment(), OnItemClickedListener {

    /**
     * Scoped to the activity, as is cartViewModel, so other screens of the same activity share the
     * instance. viewModel is scoped to this fragment. All three are lazy, and requireActivity
     * throws if first accessed before the fragment is attached.
     */
    private val playbackViewModel: PlaybackViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            PlaybackViewModel::class.java
        )
    }
    private val viewModel: ProductListFragmentViewModel by lazy {
        ViewModelProvider(this).get(
            ProductListFragmentViewModel::class.java
        )
    }
    private val cartViewModel: CartViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            CartViewModel::class.java
        )
    }
    /**
     * Created on first use, which is the initial submitList in onViewCreated.
     */
    private val adapter: ProductListAdapter by lazy { ProductListAdapter(this, this) }

    /**
     * One child per pushed screen, and the newest child is always the displayed one.
     */
    private var viewFlipper: ViewFlipper? = null
    /**
     * Its height is the target for an expanded drawer and twice the target for a collapsed one.
     */
    private var parentContainer: View? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The add-to-cart button of the most recently bound detail page; the cart LiveData observers
     * write its enabled state and label.
     */
    private var actionButton: Button? = null
    /**
     * Overwritten by each new detail page, so loading status is shown on the newest one.
     */
    private var addToCartLoader: View? = null
    /**
     * Holds only the latest animator, so onDestroy can cancel it.
     */
    private var heightAnimator: ValueAnimator? = null
    private var cartView: View? = null

    private var dialogDismissListener: DialogDismissListener? = null
    private var visitorEventListener: VisitorEventListener? = null
    /**
     * Key into the products map that picks the product shown first; an empty key is used when the
     * argument is absent.
     */
    private var productCardId: String? = null
    lateinit var mVideo: Video
    private var rootView: View? = null
    private var productDetailButton: Button? = null
    /**
     * The one observer that currently animates the flipper; it is replaced each time a page
     * finishes its first layout.
     */
    private var drawerObserver: Observer<Boolean>? = null

    /**
     * The previous observer is removed before the new one is registered, so only one animation
     * observer exists however many pages are pushed. Without the removal, every drawer change
     * would start one animator per page. LiveData hands the current value to a new observer, so a
     * newly laid-out page gets its height at once.
     */
    private fun observeFlipper(flipper: ViewFlipper?) {
        drawerObserver?.let { viewModel.drawerStateLiveData.removeObserver(it) }
        val observer = Observer<Boolean> { animateFlipperHeight(flipper, it) }
        drawerObserver = observer
        viewModel.drawerStateLiveData.observe(this, observer)
    }

    // Expanded drawer grows to the parent's height; collapsed drawer shrinks to half of it.
    private fun animateFlipperHeight(flipper: ViewFlipper?, expand: Boolean?) {
        // Expanding animates from the current height to the parent's height, or to 0 when there is
        // no parent, over the platform's medium animation time.
        if (expand == true) {
            if (flipper != null) {
                animateHeight(
                    flipper,
                    flipper.height,
                    parentContainer?.height ?: 0,
                    resources.getInteger(android.R.integer.config_mediumAnimTime)
                )
            }
        } else {
            // Collapsing is animated only when the flipper exactly fills the parent, for example
            // 1600→800 over the short time when the parent is 1600px. Otherwise the height is set
            // directly to half the parent's height with no animation, which is what a freshly
            // laid-out page gets.
            if (parentContainer?.height == flipper?.height) {
                if (flipper != null) {
                    animateHeight(
                        flipper,
                        flipper.height,
                        flipper.height / 2,
                        resources.getInteger(android.R.integer.config_shortAnimTime)
                    )
                }
            } else {
                val height = parentContainer?.height ?: 0
                val params = flipper?.layoutParams
                params?.height = height / 2
                flipper?.layoutParams = params
            }
        }
    }

    /**
     * Each frame writes the animated int into the view's height; the view passed in is resized,
     * not copied.
     */
    private fun animateHeight(view: View, from: Int, to: Int, duration: Int) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = duration.toLong()
        animator.addUpdateListener { animation ->
            updateHeight(view, animation)
        }
        heightAnimator = animator
        animator.start()
    }

    private fun updateHeight(view: View, animation: ValueAnimator) {
        val layoutParams = view.layoutParams
        // Assigning layoutParams back through the setter is what requests a new layout; changing
        // the field alone would not resize the view.
        layoutParams.height = animation.animatedValue as Int
        view.layoutParams = layoutParams
    }

    /**
     * Captures what the flipper currently shows and blurs it. The blurred image is placed in
     * blurred_view over a root tinted black at alpha 120 of 255. onResume undoes both, so the blur
     * lasts only while another screen, such as the host cart, is in front.
     */
    private fun blurBackground() {
        viewFlipper?.let {
            val screenShot = BlurUtility.captureView(it)
            val bitmap = BlurUtility.blur(screenShot, requireActivity().applicationContext)
            rootView?.setBackgroundColor(Color.argb(120, 0, 0, 0))

            rootView?.findViewById<ImageView>(R.id.blurred_view)?.let { view ->
                view.visibility = View.VISIBLE
                view.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Defers entirely to the interface's default behavior.
     */
    override fun onItemClick(pos: Int, id: String?, type: String?, user_id: Long) {
        super.onItemClick(pos, id, type, user_id)
    }

    /**
     * Opens WebClientFragment as a child dialog, with the URL under "action_url" and a tag derived
     * from the URL; a null URL does nothing. The dismiss listener only detaches itself from the
     * web dialog.
     */
    private fun displayProductInfo(actionUrl: String?) {
        actionUrl?.let {
            val args = Bundle()
            args.putString("action_url", it)
            val dialogFrag = WebClientFragment()
            val listener = object : DialogDismissListener {
                override fun onDismissed() {
                    dialogFrag.setDialogDismissListener(null)
                }
            }
            dialogFrag.setDialogDismissListener(listener)
            dialogFrag.arguments = args
            dialogFrag.show(childFragmentManager, FwSDK.getTag(actionUrl))
        }
    }

    /**
     * The tag lets parseScreen recognise this page later, during back, dismiss and expand
     * handling. The observers are registered right away with the fragment as owner. They are
     * re-registered when the page attaches and removed when it detaches, so a page popped off the
     * flipper stops rebinding. Observing again with the same observer and owner is ignored by
     * LiveData, so the first attach adds no duplicate.
     */
    private fun createProductDetailsView(container: ViewFlipper, inflater: LayoutInflater, product: Product): View {
        val view = inflater.inflate(R.layout.fw_product_details_with_options, container, false)
        view.tag = Screen.PRODUCT_OPTIONS.type

        bindCartIcon(view.findViewById(R.id.cart_icon))

        view.findViewById<View>(R.id.product_list_back).setOnClickListener { onViewTapped(it) }

        val productObserver = Observer<Product> { bindProduct(view, it) }
        viewModel.productMapLiveData.observe(this, productObserver)

        // The product passed in is captured here, so the image fallback in bindUnit uses the
        // product that was current when the page was pushed.
        val unitObserver = Observer<ProductUnit> { bindUnit(view, product, it) }
        viewModel.selectedUnitLiveData.observe(this, unitObserver)

        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewModel.productMapLiveData.observe(this@ProductListFragment, productObserver)
                viewModel.selectedUnitLiveData.observe(this@ProductListFragment, unitObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewModel.productMapLiveData.removeObserver(productObserver)
                viewModel.selectedUnitLiveData.removeObserver(unitObserver)
            }
        })

        view.findViewById<TextView>(R.id.description_label).setOnTouchListener(viewModel.descriptionTouchListener)

        // Option rows read their data from viewModel through OptionsAdapter rather than from the
        // product passed in.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_options)
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            val d = ContextCompat.getDrawable(it.context, R.drawable.fw_horizontal_divider)
            it.addItemDecoration(HorizontalDivider(d))
            it.adapter = OptionsAdapter(viewModel)
        }
        // Runs once, on the page's first layout, and removes itself at once. The flipper's drawer
        // observer is therefore attached only after the page has real sizes.
        view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                observeFlipper(viewFlipper)
            }
        })

        view.findViewById<View>(R.id.top_panel).setOnClickListener(viewModel.topPanelClickListener)
        view.findViewById<View>(R.id.top_panel).setOnTouchListener(viewModel.topPanelTouchListener)

        // Later cart status updates show and hide this page's loader.
        addToCartLoader = view.findViewById(R.id.loader)

        return view
    }

    /**
     * A description that is null, empty or the literal text "null" hides both the label and the
     * text. The option rows are refreshed at the end because their names depend on the product.
     */
    private fun bindProduct(view: View, product: Product) {
        view.findViewById<TextView>(R.id.product_name).text = product.name
        val description = view.findViewById<TextView>(R.id.description)
        if (!product.description.isNullOrEmpty() && product.description != "null") {
            loadDescriptionHtml(description, product.description)
            description.movementMethod = ScrollingMovementMethod()
            description.setOnTouchListener(viewModel.descriptionTouchListener)
        } else {
            view.findViewById<TextView>(R.id.description_label).visibility = View.GONE
            description.visibility = View.GONE
        }
        view.findViewById<RecyclerView>(R.id.recycler_view_options).adapter?.notifyDataSetChanged()
    }

    /**
     * The price uses formattedPrice when present and otherwise the raw price as text, which leaves
     * it empty when both are null.
     */
    private fun bindUnit(view: View, product: Product, unit: ProductUnit) {
        view.findViewById<TextView>(R.id.price).text = unit.formattedPrice ?: unit.price?.toString()

        val addToCartButton = view.findViewById<Button>(R.id.add_to_cart)
        // The tag holds the current selection with quantity 1; missing product or unit ids become
        // empty strings.
        addToCartButton.tag = PurchasedProduct(viewModel.selectedProduct?.id ?: "", unit.id ?: "", 1)
        addToCartButton.isEnabled = cartViewModel.addToCartEnabled
        // The enabled flag is consumed here; the cart model enables it again for the next binding
        // unless an add is still waiting for its answer.
        cartViewModel.addToCartEnabled = false
        addToCartButton.setOnClickListener(cartViewModel.addToCartActionListener)
        // From now on, cart LiveData updates to the enabled state and label reach this button.
        actionButton = addToCartButton

        val webButton = view.findViewById<Button>(R.id.product_web_btn)
        webButton.tag = PurchasedProduct(viewModel.selectedProduct?.id ?: "", unit.id ?: "", 1, unit.url)
        webButton.setOnClickListener { onProductWebClick(unit, it) }
        productDetailButton = webButton

        val imageView = view.findViewById<ImageView>(R.id.product_image)
        // No image request is made when the product has no units, so the image view keeps whatever
        // it showed before.
        if (product.units.isNotEmpty()) {
            // Fall back to the product's first image when the unit has none
            var imageUrl = unit.image?.url
            if (imageUrl == null) {
                val images = product.images
                if (!images.isNullOrEmpty()) {
                    imageUrl = images[0].url
                }
            }
            Glide.with(this)
                .load(imageUrl)
                .transform(CenterCrop())
                .placeholder(R.drawable.fw_ic_dummy_product)
                .into(imageView)
        }
    }

    /**
     * The host's product interface gets the link first, using the selection stored in the button's
     * tag. Only an explicit false opens the in-app web page for the unit's URL. A null result,
     * when no interface is set, opens nothing. The pdp-link event is sent in every case, even when
     * the tag is missing.
     */
    private fun onProductWebClick(unit: ProductUnit, view: View) {
        val purchasedProduct = view.tag as? PurchasedProduct
        if (purchasedProduct != null) {
            val handled = Baya.productInterface?.onProductLinkClicked(
                purchasedProduct.productId,
                purchasedProduct.unitId,
                purchasedProduct.url
            )
            if (handled == false) {
                displayProductInfo(unit.url)
            }
        }
        sendVisitorEvent("commerce:click_pdp_link")
    }

    /**
     * The list's RecyclerView and cart icon are kept in fields. The shopping-bag event is sent
     * each time a list page is created, not each time it is shown.
     */
    private fun createProductListView(container: ViewFlipper, inflater: LayoutInflater, products: List<Product>): View {
        val view = inflater.inflate(R.layout.fw_product_list, container, false)
        view.tag = Screen.PRODUCT_LIST.type

        cartView = view.findViewById(R.id.cart_icon)
        cartView?.let {
            bindCartIcon(it)
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context)

        view.findViewById<View>(R.id.product_list_back).setOnClickListener { onViewTapped(it) }

        view.findViewById<View>(R.id.top_panel).setOnClickListener(viewModel.topPanelClickListener)
        view.findViewById<View>(R.id.top_panel).setOnTouchListener(viewModel.topPanelTouchListener)

        view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                observeFlipper(viewFlipper)
            }
        })
        sendVisitorEvent("commerce:click_shopping_bag")
        return view
    }

    /**
     * Uses the same one-time layout hook as the other pages, so the drawer height is applied once
     * this page has sizes.
     */
    private fun createOptionWithInventoryView(container: ViewFlipper, inflater: LayoutInflater, product: Product): View {
        val view = inflater.inflate(R.layout.fw_product_option_with_inventory_list, container, false)
        view.tag = Screen.PRODUCT_OPTION_LIST.type
        view.findViewById<ConstraintLayout>(R.id.product_potion_with_inventory_list_back).setOnClickListener {

            onViewTapped(it)
        }

        view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                observeFlipper(viewFlipper)
            }
        })

        val recyclerView = view.findViewById<RecyclerView>(R.id.product_option_with_inventory_recyclerview)
        recyclerView.adapter = OptionInventoryListAdapter(this, viewModel)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(GridItemDecorator(1, 20))
        view.findViewById<View>(R.id.top_panel).setOnTouchListener(viewModel.topPanelTouchListener)
        // Registered at once and then managed by attach and detach, as on the detail page, so the
        // title follows unit changes only while this page is in the flipper.
        val titleObserver = Observer<ProductUnit> { bindOptionTitle(view, it) }
        viewModel.selectedUnitLiveData.observe(this, titleObserver)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                viewModel.selectedUnitLiveData.observe(this@ProductListFragment, titleObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewModel.selectedUnitLiveData.removeObserver(titleObserver)
            }
        })

        return view
    }

    /**
     * The unit argument is not read. The title is the name of the option at selectedOptionIndex
     * among the current product's options, and it is null when no product is loaded.
     */
    private fun bindOptionTitle(view: View, unit: ProductUnit?) {
        val title = viewModel.productMapLiveData.value?.options?.get(viewModel.selectedOptionIndex)
        view.findViewById<TextView>(R.id.option_title).text = title
    }

    /**
     * Returns the feed item at index. It falls back to a placeholder Video with a fixed id and
     * blank text when the feed is missing, the index is past the end or the item is null. For
     * example, index 5 in a 3-item feed yields the placeholder.
     */
    private fun findVideo(feedId: Int, index: Int): Video {
        val feed = FeedFactory.getFeed(feedId)
        val defaultVideo = Video(id = "0000", origin_url = " ", caption = " ", hashtags = emptyList())
        if (feed != null) {
            val items = feed.feedItems
            val found = if (items.isNotEmpty() && items.size > index) items[index] as Video? else defaultVideo
            return found ?: defaultVideo
        }
        return defaultVideo
    }

    /**
     * Page tags are Int screen types. A null or non-Int tag, or a type for which fromType throws,
     * maps to NONE, so untagged children read as NONE.
     */
    private fun parseScreen(page: Any?): Screen {
        if (page != null && page is Int) {
            try {
                return Screen.fromType(page)
            } catch (e: Exception) {
                e.toString()
            }
        }
        return Screen.NONE
    }

    /**
     * Every "#000000" in the markup is rewritten to "#ffffff" before rendering. The text is first
     * set from the platform Html parser, using legacy mode on API 24 and later. HtmlParser then
     * runs in the fragment's lifecycleScope on the same source and target, with a max width of the
     * screen width minus the padding on both sides. For example, 1080px minus 2×90px gives 900px.
     */
    private fun loadDescriptionHtml(txtView: TextView, text: String?) {
        var src = text?.replace("#000000", "#ffffff")
        txtView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(src, Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(src)
        val padding = resources.getDimensionPixelSize(R.dimen.fw_padding_30)
        val screenWidth = (Resources.getSystem().displayMetrics.widthPixels - padding * 2).toFloat()
        if (src != null) {
            HtmlParser()
                .scope(lifecycleScope)
                .maxWidth(screenWidth)
                .placeholder(R.drawable.fw_ic_dummy_product)
                .source(src)
                .target(txtView)
                .parse()
        }
    }

    private fun onViewTapped(view: View) {
        viewModel.onViewTapped(view)
    }

    /**
     * The blur is applied before the cart opens so the snapshot shows the dialog as it was;
     * onResume clears it when this screen returns.
     */
    private fun onCartClick() {
        blurBackground()
        sendVisitorEvent("commerce:click_shopping_cart")
        Baya.cartInterface?.openCart(requireActivity())
    }

    /**
     * Forwards a list position to the view model as a product click.
     */
    override fun onPositionChanged(index: Int) {
        viewModel.onItemClicked(index)
    }

    /**
     * The dismiss-summary event is suppressed while cartViewModel.attemptAddToCart is true. Every
     * other event is forwarded with the current product, unit and drawer state. Nothing is sent
     * once onDismiss or onDestroy has cleared the listener.
     */
    private fun sendVisitorEvent(event: String) {
        if (event == "commerce:dismiss_product_summary") {
            if (cartViewModel.attemptAddToCart) {
                return
            }
        }

        visitorEventListener?.onVisitorEvent(
            event,
            viewModel.selectedProduct,
            viewModel.selectedUnit,
            viewModel.drawerStateLiveData.value
        )
    }

    /**
     * Defers entirely to the interface's default behavior.
     */
    override fun onPositionPair(position: Int, type: Int): Boolean {
        return super.onPositionPair(position, type)
    }

    /**
     * The observers use the fragment as owner, so each call adds another pair that lasts for the
     * fragment's lifetime and keeps updating the given view.
     */
    private fun bindCartIcon(v: View) {
        cartViewModel.useCustomCartLiveData.observe(this, Observer { show ->
            updateCartIconVisibility(v, show)
        })
        cartViewModel.itemsLiveData.observe(this, Observer { count ->
            updateCartIconCount(v, count)
        })
        v.setOnClickListener { onCartClick() }
    }

    private fun updateCartIconVisibility(v: View, show: Boolean?) {
        // INVISIBLE rather than GONE keeps the icon's space, so the top panel layout does not
        // shift.
        v.visibility = if (show == true) View.VISIBLE else View.INVISIBLE
    }

    private fun updateCartIconCount(v: View, count: Int?) {
        // findViewById also matches the view itself. When v is the cart_icon view, as it is on
        // both pages here, v itself is marked selected once the count is above 0.
        v.findViewById<View>(R.id.cart_icon).isSelected = (count ?: 0) > 0
    }

    /**
     * Pushes at most one page per screen value and then always shows the last child, so NONE or an
     * unknown screen just shows the top page again. Nothing is pushed when the list or the
     * selected product is null. For a live stream, the event depends on the page shown before the
     * push: the list sends click_product, and an untagged page sends click_highlighted_product.
     * Other videos always send click_product_card.
     */
    private fun handleScreenChange(flipper: ViewFlipper, inflater: LayoutInflater, screen: Screen?) {
        when (screen) {
            Screen.PRODUCT_LIST -> {
                viewModel.productList?.let { products ->
                    viewFlipper?.addView(createProductListView(flipper, inflater, products))
                }
            }
            Screen.PRODUCT_OPTIONS -> {
                viewModel.getProduct(viewModel.selectedProductIndex)?.let { product ->
                    if (mVideo.videoType == "live_stream") {
                        viewFlipper?.let {
                            val child = it.getChildAt(it.displayedChild)
                            when (parseScreen(child?.tag)) {
                                Screen.PRODUCT_LIST -> sendVisitorEvent("livestream:click_product")
                                Screen.NONE -> sendVisitorEvent("livestream:click_highlighted_product")
                                else -> {
                                    //do nothing
                                }
                            }
                        }
                    } else {
                        sendVisitorEvent("commerce:click_product_card")
                    }
                    viewFlipper?.addView(createProductDetailsView(flipper, inflater, product))
                }
            }
            Screen.PRODUCT_OPTION_LIST -> {
                viewModel.getProduct(viewModel.selectedProductIndex)?.let { product ->
                    viewFlipper?.addView(createOptionWithInventoryView(flipper, inflater, product))
                }
            }
            else -> {
                //do nothing
            }
        }
        viewFlipper?.let {
            it.displayedChild = it.childCount - 1
        }
    }

    /**
     * isBack is not read. With one page, the dialog is dismissed and the page removed. With more,
     * leaving a detail page sends the dismiss-summary event, the previous page is shown and the
     * last child is removed. Because handleScreenChange always shows the newest page, the last
     * child is the one being left: with 3 pages showing index 2, index 1 is shown and index 2
     * removed.
     */
    private fun handleBack(isBack: Boolean?) {
        viewFlipper?.let { flipper ->
            when (flipper.childCount) {
                0 -> {
                    //do nothing
                }
                1 -> {
                    dismiss()
                    flipper.removeView(flipper.getChildAt(0))
                }
                else -> {
                    when (parseScreen(flipper.getChildAt(flipper.displayedChild).tag)) {
                        Screen.PRODUCT_OPTIONS -> sendVisitorEvent("commerce:dismiss_product_summary")
                        else -> {
                            //do nothing
                        }
                    }
                    flipper.displayedChild = flipper.displayedChild - 1
                    flipper.removeView(flipper.getChildAt(flipper.childCount - 1))
                }
            }
        }
    }

    /**
     * Only expanding while a detail page is shown is reported; collapsing sends nothing.
     */
    private fun handleExpand(expand: Boolean) {
        if (expand) {
            when (parseScreen(viewFlipper?.currentView?.tag)) {
                Screen.PRODUCT_OPTIONS -> sendVisitorEvent("commerce:click_more_description")
                else -> {
                    //do nothing
                }
            }
        }
    }

    /**
     * Has no effect until a detail page has bound actionButton.
     */
    private fun updateActionEnabled(isEnabled: Boolean) {
        actionButton?.isEnabled = isEnabled
    }

    private fun updateActionText(label: String?) {
        actionButton?.text = label
    }

    /**
     * Matches whatever getContentIfNotHandled returns; null or any other status does nothing.
     * Loading sends the add-to-cart event and shows the loader. Error and Success hide it and
     * toast, and Success uses fw_added_to_cart when the status has no message.
     */
    private fun handleCartStatus(event: Event<UpdateCartStatus>) {
        when (val status = event.getContentIfNotHandled()) {
            is UpdateCartStatus.Loading -> {
                sendVisitorEvent("commerce:click_add_to_cart")
                addToCartLoader?.visibility = View.VISIBLE
            }
            is UpdateCartStatus.Error -> {
                addToCartLoader?.visibility = View.GONE
                Toast.makeText(requireActivity(), status.message, Toast.LENGTH_LONG).show()
            }
            is UpdateCartStatus.Success -> {
                addToCartLoader?.visibility = View.GONE
                val message = status.message ?: resources.getString(R.string.fw_added_to_cart)
                Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * onDismiss and onDestroy clear this listener, so it must be set again for every showing.
     */
    public fun setDialogDismissListener(listener: DialogDismissListener) {
        this.dialogDismissListener = listener
    }

    public fun setVisitorEventListener(listener: VisitorEventListener?) {
        this.visitorEventListener = listener
    }

    /**
     * The arguments give the feed id, the item index and the initial product key. getInt returns 0
     * for missing keys, so a missing feed or index falls back to feed 0, item 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        val feedId = arguments?.getInt("feed_id") ?: 0
        val index = arguments?.getInt("index") ?: 0
        productCardId = arguments?.getString("product_id")
        mVideo = findVideo(feedId, index)
    }

    /**
     * The dialog is created non-focusable so its window is added without taking focus. show()
     * applies the immersive flags and only then clears this flag.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Add FLAG_NOT_FOCUSABLE to the window's flags
        val window = dialog.window!!
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Kept for blurBackground and onResume, which tint this root and toggle its blurred_view.
        rootView = inflater.inflate(R.layout.fw_fragment_product_list, container, false)
        return rootView
    }

    /**
     * The running height animator is cancelled so it stops resizing the flipper after the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        heightAnimator?.cancel()
        dialogDismissListener = null
        visitorEventListener = null
        super.onDestroy()
    }

    /**
     * The dismiss-summary event is sent only when the top page is a detail page. It must come
     * before visitorEventListener is cleared, or it would be dropped. The dismiss listener is then
     * notified once and released.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val tag = viewFlipper?.let { if (it.currentView != null) it.currentView.tag else null }
        when (parseScreen(tag)) {
            Screen.PRODUCT_OPTIONS -> {
                sendVisitorEvent("commerce:dismiss_product_summary")
            }
            else -> {
                //do nothing
            }
        }
        dialogDismissListener?.onDismissed()
        dialogDismissListener = null
        visitorEventListener = null
    }

    /**
     * Undoes blurBackground each time the screen returns to the foreground, including the first
     * time it shows.
     */
    override fun onResume() {
        rootView?.setBackgroundColor(Color.TRANSPARENT)
        rootView?.findViewById<ImageView>(R.id.blurred_view)?.let { view ->
            view.visibility = View.GONE
            view.setImageBitmap(null)
        }
        super.onResume()
    }

    /**
     * The VideoViewModel comes from the parent fragment's store, so it is the instance the parent
     * already uses; requireParentFragment throws when there is no parent fragment. The initial
     * product is looked up in the products map by productCardId. The map's values feed the list
     * adapter now and on every later change, and each change is also pushed into viewModel.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        viewFlipper = view.findViewById(R.id.view_flipper)
        parentContainer = view.findViewById(R.id.parent_layout)

        val myDataModelFactory = VideoViewModelFactory(
            requireActivity().application,
            video,
            playbackViewModel
        )
        val videoViewModel = ViewModelProvider(requireParentFragment(), myDataModelFactory).get(
            VideoViewModel::class.java
        )
        viewModel.setProductData(videoViewModel.products.value, videoViewModel.products.value?.get(productCardId ?: ""))
        adapter.submitList(videoViewModel.products.value?.map { it.value }?.toList())
        videoViewModel.products.observe(
            viewLifecycleOwner
        ) { items ->
            adapter.submitList(items?.map { it.value }?.toList())
            viewModel.updateProducts(videoViewModel.products.value)
        }

        // Tapping the root outside the pages dismisses the dialog.
        view.setOnClickListener {
            dismiss()
        }

        // The navigation observers are registered only when the layout contains the flipper, and
        // screen pages are inflated with the flipper's context.
        viewFlipper?.let {
            val inflater = LayoutInflater.from(it.context)
            viewModel.screenLiveData.observe(
                viewLifecycleOwner,
                Observer { value ->
                    handleScreenChange(it, inflater, value)
                })

            viewModel.backLiveData.observe(this, Observer { isBack ->
                handleBack(isBack)
            })

            viewModel.drawerStateLiveData.observe(this, Observer { expand ->
                handleExpand(expand)
            })
        }

        cartViewModel.actionButtonEnabled.observe(this, Observer { isEnabled ->
            updateActionEnabled(isEnabled)
        })

        cartViewModel.cartActionLabel.observe(this, Observer { label ->
            updateActionText(label)
        })

        cartViewModel.addingToCartStatus.observe(this, Observer { status ->
            handleCartStatus(status)
        })

        // The cart model takes its button labels from this fragment's string resources.
        cartViewModel.addToCartLabel = resources.getString(R.string.fw_add_to_cart)
        cartViewModel.addingToCartLabel = resources.getString(R.string.fw_adding_to_cart)


        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * executePendingTransactions makes the show transaction run now, so dialog and its window
     * exist for the immersive flags. The not-focusable flag set in onCreateDialog is cleared only
     * after those flags are in place.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        manager.executePendingTransactions()
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Lists the selected product's option names, each next to the selected unit's value for that
     * option. Every change of the selected unit refreshes all rows.
     */
    inner class OptionsAdapter(
        private val viewModel: ProductListFragmentViewModel
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Option names of the selected product
        private var productOptions: List<String?>? = null

        init {
            viewModel.selectedUnitLiveData.observe(this@ProductListFragment, Observer { itemChange ->
                notifyDataSetChanged()
            })
        }

        /**
         * Reloads productOptions as a side effect. onBindViewHolder depends on this, since
         * RecyclerView asks for the item count before it binds rows.
         */
        override fun getItemCount(): Int {
            productOptions = viewModel.getOptions(viewModel.selectedProductIndex)
            return productOptions?.size ?: 0
        }

        fun getViewModel(): ProductListFragmentViewModel {
            return viewModel
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is OptionsViewHolder -> {
                    // Get the option name based on position
                    val option = productOptions?.get(position)
                    // A null option name leaves the row showing whatever it was last bound with.
                    option?.let {
                        holder.optionView.setText(it)
                        holder.valueView.setText(viewModel.selectedUnit?.options?.get(it))
                    }
                }
            }
        }

        // Inflates the option row layout and returns its holder
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.fw_product_options_item,
                parent,
                false
            )
            return OptionsViewHolder(view)
        }

        inner class OptionsViewHolder(view: View) :
            RecyclerView.ViewHolder(view), View.OnClickListener {
            val optionView: TextView
            val valueView: TextView

            init {
                optionView = view.findViewById<View>(R.id.option_name) as TextView
                valueView = view.findViewById<View>(R.id.option_value) as TextView
                itemView.setOnClickListener(this)
            }

            /**
             * Selects the option at this row's current adapter position.
             */
            override fun onClick(v: View) {
                viewModel.selectOption(adapterPosition)
            }
        }

    }

    /**
     * Receives event names such as "commerce:click_add_to_cart", together with the selection when
     * the event happened. drawerState is null while the drawer LiveData has no value.
     */
    public interface VisitorEventListener {
        public fun onVisitorEvent(
            eventType: String,
            product: Product?,
            unit: ProductUnit?,
            drawerState: Boolean?
        )
    }

}
