/*
 * Plays a vertical, swipeable list of videos in a ViewPager2. It reads intent extras to choose one
 * video source: a single deep-linked video, the "for you" feed, a category feed, a product page's
 * videos, or saved videos. It then asks a view model for that source. LiveData observers fill
 * feedList and build a PlayerFeedAdapter over it. Reaching the last item loads the next page for
 * feed sources, and appended pages go to the adapter through appendFeeds. Clicks on product cards
 * and buttons lead to add-to-cart or the product screen, and a cart count fetched on each resume
 * drives the toolbar bag badge.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import app.streaming.adapter.PlayerFeedAdapter
import analytics.AnalyticsTracker
import analytics.EventLogger
import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import callbacks.CallbackReleaser
import cart.AddToCartNotifier
import com.airbnb.lottie.LottieAnimationView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.VideoCarousel
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.sugar_streaming.FeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.Product
import com.app.sugarcosmetics.entity.sugar_streaming.SavedVideoResponse
import com.app.sugarcosmetics.entity.sugar_streaming.SugarStreamingUserFeedResponse
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import com.app.sugarcosmetics.entity.sugar_streaming.VideoDataResponse
import com.app.sugarcosmetics.productscreen.repository.ProductScreenNewViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel
import com.webengage.sdk.android.WebEngage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_sugar_streaming_player.*
import navigation.Navigator
import okhttp3.ResponseBody
import org.json.JSONObject
import player.VideoAnalytics
import snackbar.CustomSnackbar
import toast.ShortMessageToast
import analytics.Analytics
import producttype.ProductViewType

/**
 * Implements View.OnClickListener so that views, including the cart action view set up in
 * onCreateOptionsMenu, can pass their clicks to onClick, which branches on the clicked view's id.
 */
@AndroidEntryPoint
class SugarStreamingPlayerActivity : Hilt_SugarStreamingPlayerActivity(),View.OnClickListener {


    /**
     * Assigned only in setupPlayerPager, so the append handlers that call appendFeeds need a
     * replace emission to have built the pager first.
     */
    private lateinit var playerAdapter: PlayerFeedAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private val categoryViewModel: SugarStreamingCategoryViewModel by viewModels()
    /**
     * Set by the like listener in setupPlayerPager, so onLikeResponse knows which item should play
     * the like animation when the server confirms the like.
     */
    var currentHolder: PlayerFeedAdapter.PlayerViewHolder? = null
    /**
     * Index the pager opens at: 0 for a deep-linked video, otherwise the "position" extra, which
     * defaults to 0.
     */
    var startPosition = 0
    /**
     * Last page reported by onPageScrolled. onResume sends it to VideoAnalytics again so the video
     * that was on screen becomes active.
     */
    var currentPosition = 0
    /**
     * Holds the literal string "null" when the "url" extra is absent. onCreate compares against
     * that string, not against Kotlin null.
     */
    var url = ""
    /**
     * The value "for you" selects the personalised feed, and any other value is sent to getFeed as
     * the category. It also decides which paging request runs at the end of the list.
     */
    var category = ""
    /**
     * Latest status id from the view model. onErrorBody shows a server error only when this is not
     * 200.
     */
    var statusCode: Int? = null
    /**
     * When true, the saved-videos list is loaded and paging is turned off. The flag is also passed
     * to the adapter.
     */
    var savedVideos = false
    /**
     * Marks videos opened from a product page. It turns off paging, hides the saved-videos menu
     * item and is passed to the adapter.
     */
    var pdpVideo = false

    private val productViewModel: ProductScreenViewModel by viewModels()
    private val productNewViewModel: ProductScreenNewViewModel by viewModels { ProductScreenNewViewModel.Factory() }
    /**
     * Product handle used by fetchPdpVideos. It is the string "null" when the extra is missing.
     */
    var pdpHandle= ""
    // Feed data list
    var feedList = ArrayList<UserFeed>()
    /**
     * Scratch list for one appended page. It is cleared and refilled on each append emission
     * before being handed to appendFeeds.
     */
    private var moreFeedList = ArrayList<UserFeed>()


    private val pendingCallbacks = mutableListOf<Any>()

    /**
     * Sets up the toolbar and picks the video source from the extras. It registers the
     * source-specific observers only in the non-deep-link branch and registers the shared
     * observers in every case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_player)
        setSupportActionBar(toolbar_player)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)


        // With no extras at all, no fetch is started and only the shared observers below are
        // registered, so the pager stays empty.
        if(intent.extras!=null){
            // Any non-null "url" extra is treated as a deep link. The video slug is the last path
            // segment of the intent data, so a data path of /videos/abc requests slug "abc".
            url = intent.getStringExtra("url") ?: "null"
            if(url!="null"){
                startPosition = 0
                intent?.data?.lastPathSegment?.let { fetchSingleVideo(it) }

            }else{
                startPosition = intent.getIntExtra("position",0)
                savedVideos = intent.getBooleanExtra("savedVideos",false)
                category = intent.getStringExtra("category") ?: "null"
                pdpVideo = intent.getBooleanExtra("pdpVideo",false)
                pdpHandle = intent.getStringExtra("pdpHandle") ?: "null"
                // The checks run in a fixed order: "for you" comes before pdpVideo, which comes
                // before savedVideos, and the category feed is the fallback. A "for you" category
                // with pdpVideo set still loads the user feed.
                if(category=="for you"){
                    fetchUserFeed()
                } else
                    if(pdpVideo)
                    {
                        fetchPdpVideos()
                    }
                    else if(savedVideos){
                        fetchSavedVideos()
                    }

                    else{
                        fetchFeed(category)
                    }


                // These observers are added after the request has started. A LiveData hands its
                // latest value to an observer once the activity is active, so a response stored
                // before this point is still delivered.
                categoryViewModel.userFeedLiveData.observe(this) { response -> onUserFeedReplaced(response) }
                categoryViewModel.moreUserFeedLiveData.observe(this) { response -> onUserFeedAppended(response) }
                categoryViewModel.feedLiveData.observe(this) { response -> onFeedReplaced(response) }
                categoryViewModel.moreFeedLiveData.observe(this) { response -> onFeedAppended(response) }
                categoryViewModel.savedVideoResponse.observe(this) { response -> onSavedVideosResponse(response) }
                // The product page path gets its videos from the product carousel response rather
                // than from the streaming view model.
                productNewViewModel.getCarouselLiveData().observe(this) { carousel -> onCarouselResponse(carousel) }

            }
        }

        // Loading, status, error, single-video, cart and like observers are registered for every
        // launch path, including the deep link.
        categoryViewModel.isLoadingMoreLiveData.observe(this) { loading -> onLoadingChanged(loading) }

        categoryViewModel.statusIdMutableLiveData.observe(this) { statusId -> onStatusIdChanged(statusId) }

        categoryViewModel.errorBody.observe(this) { errorBody -> onErrorBody(errorBody) }

        categoryViewModel.singleVideoResponse.observe(this) { response -> onSingleVideoResponse(response) }

        categoryViewModel.addCartResponse.observe(this) { response -> onCartMessage(response) }

        categoryViewModel.likeResponseLiveData.observe(this) { response -> onLikeResponse(response) }



    }

    /**
     * The server message is toasted on success and on failure. Only on success does the like
     * animation become visible on currentHolder, and it hides itself again when the animation
     * ends. When currentHolder is null, only the toast appears.
     */
    private fun onLikeResponse(it: SugarResponse?) {
        if (it != null) {
            if(it.statusId!=1){
                ShortMessageToast(this).showMessage(it.message.toString())
            }else{
                ShortMessageToast(this).showMessage(it.message.toString())

                currentHolder?.itemView?.findViewById<LottieAnimationView>(R.id.lottie_like)?.visibility =
                    View.VISIBLE
                currentHolder?.itemView?.findViewById<LottieAnimationView>(R.id.lottie_like)
                    ?.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            currentHolder?.itemView?.findViewById<LottieAnimationView>(R.id.lottie_like)?.visibility =
                                View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                    })


            }
        }
    }

    /**
     * Replaces the list contents in place, so the list object the adapter holds stays the same.
     * The pager is rebuilt even when the response is null, using whatever feedList holds.
     */
    private fun onUserFeedReplaced(it: SugarStreamingUserFeedResponse?) {
        if (it != null) {
            feedList.clear()
            it.resbody?.userFeed?.let { jsonArray ->
                feedList.addAll(jsonArray)
            }
        }
        setupPlayerPager()    }

    /**
     * Loads the next "for you" page into moreFeedList and appends it through the adapter. The
     * toast reports feedList.size at that moment.
     */
    private fun onUserFeedAppended(it: SugarStreamingUserFeedResponse?) {
        if (it != null) {
            moreFeedList.clear()
            it.resbody?.userFeed?.let { jsonArray ->
                moreFeedList.addAll(jsonArray)
            }
            playerAdapter.appendFeeds(moreFeedList)
            ShortMessageToast(this).showMessage(("New List :"+feedList.size))
        }    }

    /**
     * Same replace flow as the user feed, but for category feeds, where resbody is itself the list
     * of videos.
     */
    private fun onFeedReplaced(it: FeedResponse?) {
        if (it != null) {
            feedList.clear()
            it.resbody?.let { jsonArray ->
                feedList.addAll(jsonArray)
            }
        }
        setupPlayerPager()
    }

    /**
     * Appends a category page. Unlike the user-feed append, it shows no toast.
     */
    private fun onFeedAppended(it: FeedResponse?) {
        if (it != null) {
            moreFeedList.clear()
            it.resbody?.let { jsonArray ->
                moreFeedList.addAll(jsonArray)
            }
            playerAdapter.appendFeeds(moreFeedList)
        }    }

    /**
     * Saved videos come as one complete list: it replaces feedList, and no paging follows because
     * savedVideos is true.
     */
    private fun onSavedVideosResponse(it: SavedVideoResponse?) {
        if (it != null) {
            feedList.clear()
            it.resbody?.let { jsonArray ->
                feedList.addAll(jsonArray)
            }
        }
        setupPlayerPager()
    }

    /**
     * On success this points feedList at the playlist list itself, or at a new empty list when the
     * playlist is missing. The pager is built and the progress bar hidden only when the list has
     * entries, so an empty playlist leaves the pager without an adapter.
     */
    private fun onCarouselResponse(it: VideoCarousel?) {
        if (it != null) {
            if(it.statusId!=1){
                ShortMessageToast(this).showMessage(it.message.toString())
            }else{
                val videos = it.resbody?.shortVideosPlaylist
                feedList  = videos ?: ArrayList()
                if(feedList.isNotEmpty())
                {
                    setupPlayerPager()
                    progressBar.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Keeps the progress bar in step with the view model's loading flag, which also hides the bar
     * after requests that the fetch methods made visible.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE

        }
    }

    /**
     * Only stored here. onErrorBody reads it, so the status id has to arrive before the matching
     * error body for the 200 check to apply.
     */
    private fun onStatusIdChanged(statusId: Int?) {
        statusCode = statusId
    }

    /**
     * Reads the error body as JSON and toasts its "message" field. For example, a body of
     * {"message":"Out of stock"} shows "Out of stock". A body that is not JSON or has no "message"
     * key is ignored without showing anything.
     */
    private fun onErrorBody(errorBody: ResponseBody?) {
        if(statusCode!=200 && errorBody != null){
            try {
                val jObjError = JSONObject(errorBody.string())
                val message: String = jObjError.getString("message")
                ShortMessageToast(this).showMessage(message)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The deep-linked video is added to feedList, and the single-video pager is built around it.
     * startPosition is 0 on this path, so that video is shown first.
     */
    private fun onSingleVideoResponse(it: VideoDataResponse?) {
        if (it != null) {
            it.resbody?.let {jsonArray->
                feedList.add(jsonArray)
            }
            feedList.toString()
            setupPlayerPagerFromFeed()
        }
    }

    /**
     * Toasts the add-to-cart message from the view model whatever the status id.
     */
    private fun onCartMessage(it: SugarResponse?) {
        if (it != null) {
            if(it.statusId!=1){
                ShortMessageToast(this).showMessage(it.message.toString())

            }else{
                ShortMessageToast(this).showMessage(it.message.toString())
            }
        }
    }



    /**
     * Builds a new adapter over feedList for the list-based sources, passes the saved and
     * product-page flags to it, and registers a page callback that tracks position and loads more
     * pages. Every call creates a new adapter and a new callback.
     */
    private fun setupPlayerPager() {
        playerAdapter = PlayerFeedAdapter(
            this,
            feedList,
            object : PlayerFeedAdapter.VideoPreparedListener {
            },
            categoryViewModel, object : PlayerFeedAdapter.VideoLikeListener {
                // Stores only the tapped holder here. The animation waits until onLikeResponse
                // gets a successful server reply.
                override fun onLike(holder: PlayerFeedAdapter.PlayerViewHolder) {
                    currentHolder = holder
                }

            },savedVideos, pdpVideo
        )

        viewPager2.adapter = playerAdapter

        // Jumps to startPosition without a smooth scroll, so the video the caller tapped opens
        // directly.
        viewPager2.setCurrentItem(startPosition, false)

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Belongs to this callback instance. It stops onPageScrolled, which fires many times
            // during one drag, from asking for the same page again. With 10 items, reaching
            // position 9 sends one request, and later scroll events at 9 are ignored.
            private var requestedPosition = -1
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val lastPos = position
                if (lastPos != -1) {
                    // Remembered so onResume can make the same video active again after the
                    // activity returns.
                    currentPosition = lastPos
                    VideoAnalytics.setActivePosition(lastPos)

                }
                // Load the next page once the last video is reached
                if (position == feedList.size - 1 && position != requestedPosition) {
                    requestedPosition = position
                    // Only the "for you" feed and plain category feeds load more pages. Product
                    // page videos and saved videos are complete lists.
                    if(category == "for you"){
                        fetchUserFeedMore()
                    }
                    else if(!pdpVideo && !savedVideos )
                    {
                        fetchMoreFeed(category)
                    }
                }

            }
        })
    }

    /**
     * Pager for the single deep-linked video. Likes animate straight away on the tapped holder
     * instead of waiting for the server reply. There is no paging, and currentPosition is not
     * updated.
     */
    private fun setupPlayerPagerFromFeed() {
        val feedAdapter = PlayerFeedAdapter(
            this,
            feedList,
            object : PlayerFeedAdapter.VideoPreparedListener {

            },
            categoryViewModel, object : PlayerFeedAdapter.VideoLikeListener {
                override fun onLike(holder: PlayerFeedAdapter.PlayerViewHolder) {
                    holder.itemView.findViewById<LottieAnimationView>(R.id.lottie_like).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<LottieAnimationView>(R.id.lottie_like)
                        .addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                holder.itemView.findViewById<LottieAnimationView>(R.id.lottie_like).visibility =
                                    View.GONE
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                        })
                }
            }
            ,savedVideos, pdpVideo
        )

        viewPager2.adapter = feedAdapter

        viewPager2.setCurrentItem(startPosition, false)

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position != -1) {
                    VideoAnalytics.setActivePosition(position)
                }

            }
        })
    }


    /**
     * Chooses one of three snackbars. With no offer text, it shows the server message with "View
     * Bag". When an offer is applied, it shows the offer text with "View Bag". Otherwise it shows
     * the offer text with "Shop More" to prompt further shopping.
     */
    private fun showAddToCartSnackbar(response: ProductAddToCartResponse?) {
        val container = findViewById<ViewGroup>(android.R.id.content)

        if (response?.offerText.isNullOrBlank()) {
            val snackbar = CustomSnackbar.make(container, 3500)
            snackbar.setMessage(response?.message.toString())
            snackbar.setAction("View Bag",this@SugarStreamingPlayerActivity,Constants.Activity.productScreenActivity)
            snackbar.show()
        } else {
            if (response?.isOfferApplied == true) {
                val snackbar = CustomSnackbar.make(container, 3500)
                snackbar.setMessage(response.offerText.toString())
                snackbar.setAction("View Bag",this@SugarStreamingPlayerActivity,Constants.Activity.productScreenActivity)
                snackbar.show()

            } else {
                val snackbar =
                    CustomSnackbar.make(container, 3500)
                snackbar.setMessage(response?.offerText.toString())
                snackbar.setAction("Shop More",this@SugarStreamingPlayerActivity,Constants.Activity.productScreenActivity)
                snackbar.show()

            }

        }
    }



    /**
     * Does nothing for a null singleProduct. Otherwise it runs the add-to-cart request through a
     * SugarHttpHandler and observes the result with a blocking UI observer. On success it shows
     * the snackbar, notifies listeners, updates the badge and logs the event.
     */
    private fun addSingleProductToCart(singleProduct: SingleProduct?, product: Product?) {
        if (singleProduct != null) {
            val addInCartSugarHttpHandler = object : SugarHttpHandler(this) {
                override fun execute() {
                    productViewModel.addSingleProductToCart(singleProduct)?.observe(
                        this@SugarStreamingPlayerActivity, object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                            this@SugarStreamingPlayerActivity, this) {


                            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)

                                showAddToCartSnackbar(response)

                                // Product fields are read only for analytics. A null product still
                                // adds to the cart and logs null values.
                                val name = product?.title
                                val variant = product?.variant_title
                                val id = product?.product_id
                                val category = product?.productCategory
                                val price = product?.product_price?.toDouble()
                                val type = ProductViewType.formatSugarType(product?.sugar_type)
                                val comparePrice = product?.compare_at_price?.toDouble()
                                val imageUrl = product?.images
                                val tags = product?.tags
                                val src = "sugar streaming screen"

                                AddToCartNotifier.notifyAddedToCart(this@SugarStreamingPlayerActivity)
                                // The bag quantity returned by the server drives the badge. For
                                // example, 3 shows "3".
                                val quantity: Double? = response?.bag_quantity?.toDouble()
                                updateCartBadge(quantity)
                                // The same product details go to both AnalyticsTracker and
                                // EventLogger, so a field changed in one call needs the same
                                // change in the other.
                                AnalyticsTracker.trackAddToCart(
                                    src,
                                    name,
                                    variant,
                                    id,
                                    category,
                                    price,
                                    type,
                                    comparePrice,
                                    imageUrl,
                                    null,
                                    null,
                                    tags,
                                    false,
                                    ""
                                )

                                EventLogger.logAddToCart(this@SugarStreamingPlayerActivity, src, name, variant, id, category, price, type, comparePrice, imageUrl, null, null, tags)
                            }

                            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                response?.message
                            }


                        }
                    )
                }
            }

            addInCartSugarHttpHandler.start()
        }
    }

    /**
     * A quantity of null or 0 or less hides the badge. Otherwise the value is truncated to an
     * integer, so 2.7 shows "2". Before the menu is created bagBadge is null, and nothing changes.
     */
    fun updateCartBadge(quantity: Double?) {
        if (quantity!=null && quantity > 0.0) {
            bagBadge?.text = quantity.toInt().toString()
            bagBadge?.visibility = View.VISIBLE
        } else {
            bagBadge?.visibility = View.GONE
        }
    }

    /**
     * Found in the cart menu item's action view when the options menu is created.
     */
    private var bagBadge: TextView? = null

    /**
     * Inflates the streaming menu and hides the search item. It hides the saved item only for
     * product page videos, and takes the badge view from the cart action view. The whole action
     * view uses this activity as its click listener.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sugar_streaming, menu)

        // Find the cart item
        val cartItem = menu.findItem(R.id.navigation_add_to_cart)
        val actionView = MenuItemCompat.getActionView(cartItem)

        // Hide search icon
        val searchItem: MenuItem = menu.findItem(R.id.navigation_search)
        searchItem.isVisible = false

        val saveItem = menu.findItem(R.id.navigation_saved)
        saveItem.isVisible = !pdpVideo

        // Bag badge setup
        bagBadge = actionView.findViewById<TextView>(R.id.bag_badge)
        bagBadge!!.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)

        actionView.setOnClickListener(this@SugarStreamingPlayerActivity)

        return true
    }



    /**
     * Releases VideoAnalytics after the activity is destroyed, which completes the pause and
     * active-position calls made in onPause and onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideoAnalytics.release()
        if (pendingCallbacks.isNotEmpty()) {
            val iterator = pendingCallbacks.iterator()
            if (iterator.hasNext()) {
                CallbackReleaser.release(iterator.next())
                // Pending entries are not expected at this point
                throw NullPointerException()
            }
        }
    }

    /**
     * Opens saved videos, finishes on the Up arrow, or opens search with this screen as the
     * source. Every item returns true, so none is passed on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.navigation_saved) {
            val intentSavedVideos = Intent(this, SugarStreamingSavedVideosActivity::class.java)
            startActivity(intentSavedVideos)
        } else if (id == android.R.id.home) {
            finish()
        } else if (id == R.id.navigation_search) {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "sugar streaming screen")
            Navigator.openSearch(this, bundle)
            return true
        }
        return true
    }

    /**
     * Handles clicks by view id. The cart icon opens the cart, a product card opens that product,
     * and the product button either adds to cart or opens the product, depending on its label.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cart_icon -> {
                AnalyticsTracker.trackCartClick(this, "reels")
                Navigator.openCart(this)
            }

            // The product comes from the card's tag, and a missing product turns the string fields
            // into "null". The discount is compare price minus price, so a compare price of 599
            // and a price of 499 give "100.0". A missing or non-positive compare price gives an
            // empty discount.
            R.id.card_view_streaming_product_main -> {
                val product = v.getTag(R.string.tag_sugar_streaming_player_product_clicked) as? Product

                val name = product?.title.toString()
                val variant = product?.variant_title.toString()
                val id = product?.product_id.toString()
                val category = ""
                val comparePrice = product?.compare_at_price
                val price = product?.product_price.toString()
                val discount = if (comparePrice != null && comparePrice.toDouble() > 0.0) {
                    (comparePrice.toDouble() - price.toDouble()).toString()
                } else ""
                // A stock count above 0 gives "In Stock", otherwise "oos". An unknown count gives
                // an empty string.
                val availability = product?.inventory_quantity?.let {
                    if (it > 0) "In Stock" else "oos"
                } ?: ""
                val type = product?.sugar_type.toString()
                val size = product?.sugar_options.toString()
                val imageUrl = product?.image.toString()
                // Product page address built from the product handle, sent only with the click
                // analytics event.
                val url = "https://shop.example/products/${product?.handle}"

                AnalyticsTracker.trackProductClick(name,variant,id,category,comparePrice.toString(),discount,price,availability,type,size,imageUrl, url)
                val bundle = Bundle().apply {
                    putString(Constants.source_Screen_Name, "sugar streaming screen")
                    putString("id", product?.product_id.toString())
                }
                Navigator.openProductScreen(this, product?.handle, Constants.RequestCode.collectionActivity, bundle)
            }

            R.id.tv_product_main -> {
                val textView = v as AppCompatTextView
                val buttonText = textView.text.toString()

                // Branches on the button's current label compared with string resources. The
                // add-to-cart label adds the tagged variant directly. The shade, value and choose
                // labels open the product screen so a variant can be picked. Any other label does
                // nothing.
                when (buttonText) {
                    textView.resources?.getString(R.string.title_add_to_cart_collection) -> {
                        val product = textView.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product
                        val singleProduct = SingleProduct(
                            product?.product_id,
                            product?.variant_id,
                            null,
                            null,
                            null,
                            0
                        )
                        addSingleProductToCart(singleProduct, product)
                    }

                    textView.resources?.getString(R.string.title_select_shade_collection),
                    textView.resources?.getString(R.string.title_select_value_collection),
                    textView.resources?.getString(R.string.title_choose_product_collection) -> {
                        val product = textView.getTag(R.string.tag_sugar_streaming_player_product_button_clicked) as? Product
                        val bundle = Bundle().apply {
                            putString(Constants.source_Screen_Name, "sugar streaming screen")
                            putString("id", product?.product_id.toString())
                        }
                        Navigator.openProductScreen(this, product?.handle, Constants.RequestCode.collectionActivity, bundle)
                    }

                }
            }
        }
    }
    /**
     * Shows the progress bar, then requests the category feed with the current access token. With
     * no token, no request is made. The result arrives through feedLiveData and onFeedReplaced.
     */
    private fun fetchFeed(category: String) {
        val sugarHttpHandler = object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                val accessToken = Analytics.getAccessToken()
                accessToken?.let {
                    categoryViewModel.getFeed(category,it)
                }
            }
        }
        sugarHttpHandler.start(true)
    }

    /**
     * Same shape as fetchFeed, but calls getFeedMore. Its result arrives through moreFeedLiveData
     * and is appended, not replaced.
     */
    private fun fetchMoreFeed(category: String) {
        val sugarHttpHandler = object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                val accessToken = Analytics.getAccessToken()

                accessToken?.let {
                    categoryViewModel.getFeedMore(category,it)
                }
            }
        }
        sugarHttpHandler.start(true)
    }

    /**
     * Requests the product by pdpHandle. Its videos come back through the carousel LiveData
     * handled by onCarouselResponse.
     */
    private fun fetchPdpVideos() {
        val sugarHttpHandler = object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                Analytics.getAccessToken()
                productNewViewModel.fetchProduct(pdpHandle)
            }
        }
        sugarHttpHandler.start(true)
    }

    /**
     * Requests the saved videos with the access token. The list arrives through
     * savedVideoResponse.
     */
    private fun fetchSavedVideos() {
        val sugarHttpHandler = object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                val accessToken = Analytics.getAccessToken()
                accessToken?.let {
                    categoryViewModel.getSavedVideos(it)
                }
            }
        }
        sugarHttpHandler.start(true)
    }

    /**
     * Requests one video by slug, with no access token and no progress bar change. The result goes
     * to onSingleVideoResponse.
     */
    private fun fetchSingleVideo(slug: String) {
        val sugarHttpHandler = object : SugarHttpHandler(this, R.id.layout_categories) {
            override fun execute() {
                categoryViewModel.getSingleVideo(slug)
            }

        }
        sugarHttpHandler.start(true)
    }

    /**
     * Loads the first page of the personalised feed. The result arrives through userFeedLiveData.
     */
    private fun fetchUserFeed() {
        val sugarHttpHandler = object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                val accessToken = Analytics.getAccessToken()
                accessToken?.let {
                    categoryViewModel.getUserFeed(it)
                }
            }
        }
        sugarHttpHandler.start(true)
    }

    /**
     * Loads the next personalised page. It is triggered from the page callback when the last item
     * is reached, and the result is appended through moreUserFeedLiveData.
     */
    private fun fetchUserFeedMore() {
        val sugarHttpHandler = object : SugarHttpHandler(this, R.id.layout_personalised_categories) {
            override fun execute() {
                progressBar.visibility = View.VISIBLE
                val accessToken = Analytics.getAccessToken()
                accessToken?.let {
                    categoryViewModel.getUserFeedMore(it)
                }
            }
        }
        sugarHttpHandler.start(true)
    }


    /**
     * Refreshes the cart count on every resume so the badge reflects changes made on other
     * screens. It then makes the remembered video active again in VideoAnalytics.
     */
    override fun onResume() {
        super.onResume()

        val cartQuantity = CartQuantity()
        fetchCartQuantity(cartQuantity)

        VideoAnalytics.setActivePosition(currentPosition)

    }

    /**
     * Pauses VideoAnalytics while the activity is not in the foreground. onResume restores the
     * active position.
     */
    override fun onPause() {
        super.onPause()
        VideoAnalytics.pause()
    }




    /**
     * Reports a screen navigation event to WebEngage each time the activity starts.
     */
    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Sugar Streaming Player Screen")

    }

    /**
     * Asks for the cart count with an empty CartQuantity. The success and server-fail replies both
     * update the badge from resbody.cartCount, and the fail reply also expands the app bar. The
     * empty overrides replace the base observer's handling of loading, token failure and null
     * responses.
     */
    private fun fetchCartQuantity(cartQuantity: CartQuantity) {
        val sugarHttpHandler = object : SugarHttpHandler(this) {
            override fun execute() {
                productViewModel.updateCartCount(cartQuantity)?.observe(this@SugarStreamingPlayerActivity,
                    object: SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(this@SugarStreamingPlayerActivity, this) {
                        override fun responseIsOkWithFailFromSugarServer(reponse: CartCountReponse?) {
                            app_bar.setExpanded(true)

                            val quantity = reponse?.resbody?.cartCount
                            updateCartBadge(quantity?.toDouble())
                        }

                        override fun loadingBeforeResponse() {
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(reponse: CartCountReponse?) {

                            val quantity = reponse?.resbody?.cartCount
                            updateCartBadge(quantity?.toDouble())

                        }

                        override fun responseIsFailForToken() {

                        }

                        override fun responseIsNull() {

                        }

                    }
                )
            }

            override fun onPreExecute() {

            }


        }
        sugarHttpHandler.start()
    }





}
