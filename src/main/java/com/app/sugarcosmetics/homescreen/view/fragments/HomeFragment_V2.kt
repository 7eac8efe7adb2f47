/*
 * Feeds the home list in two phases. The first successful fetch fills the sections list that
 * HomeSectionAdapter holds, and every fetch then pushes each section whose title is a liveSections
 * key into that key's MutableLiveData, leaving the list itself unchanged. Loading starts only
 * after the remote config fetch ends, whether it succeeds or fails. Clicks are resolved from view
 * tags to a ContentData, which picks add-to-cart, notify-me or opening a URL.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart.adapter.HomeSectionAdapter
import app.viewmodel.HomeViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import navigation.Navigator
import remoteconfig.RemoteConfigFetcher
import repositories.RecentlyViewedRepository
import state.EventState
import toast.LongMessageToast

/**
 * The home tab: the server's home feed, a row for each section. The rows of the live sections
 * follow their live data, which each fetch of the feed renews; pulling the feed down fetches it
 * again. The rows' caps come from remote config. An item opens its link; a product's button adds it to the bag, or asks to be told when it
 * is back in stock.
 */
class HomeFragment_V2 : Fragment(R.layout.fragment_home_v2), View.OnClickListener, RemoteConfigFetcher.RemoteConfigCallback {

    /**
     * Scoped to this fragment, so it outlives view recreation.
     */
    private val viewModel: HomeViewModel by viewModels()
    /**
     * Filled only while empty, so later fetches leave it as is and refresh only the live sections.
     */
    private val sections = ArrayList<Section>()
    /**
     * Keys must match a Section's title exactly; a section titled 'Hot Deals' would not match 'HOT
     * DEALS' and would keep its first-fetch content.
     */
    private val liveSections = listOf("Slider", "HOT DEALS", "TOP PICKS OF THE WEEK", "SUGAR BEAUTY BLOG", "NEWLY LAUNCHED", "EXPLORE")
        .associateWith { MutableLiveData<Section>() }
    /**
     * Handed to the adapter; each successful feed posts an EventState whose block stops the
     * refresh spinner.
     */
    private val eventLive = MutableLiveData<EventState>()

    /**
     * Each access reads the current value of recentlyViewedLiveData and casts it; that value is
     * the LiveData shared by the adapter and load.
     */
    @Suppress("UNCHECKED_CAST")
    private val recentlyViewed get() = viewModel.recentlyViewedLiveData.value as MutableLiveData<ArrayList<RecentlyViewedProduct>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recyclerview_home)
        list.layoutManager = LinearLayoutManager(context)
        // All six keys exist in liveSections, so none of these lookups is null.
        list.adapter = HomeSectionAdapter(requireActivity() as AppCompatActivity, sections, this, ArrayList(), recentlyViewed,
            liveSections["Slider"], liveSections["HOT DEALS"], liveSections["TOP PICKS OF THE WEEK"], liveSections["SUGAR BEAUTY BLOG"],
            liveSections["NEWLY LAUNCHED"], liveSections["EXPLORE"], eventLive)
        // A pull calls load directly, without fetching remote config again.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home).setOnRefreshListener { load() }
        // The rows read their caps from remote config, so the feed loads once it is fetched.
        RemoteConfigFetcher.getInstance(requireActivity()).setCallback(this).fetch()
    }

    override fun onSuccess(firebaseRemoteConfig: FirebaseRemoteConfig) = load()

    /**
     * A failure loads the feed too, so the tab is not left empty when remote config cannot be
     * fetched.
     */
    override fun onFailure() = load()

    private fun load() {
        // Each load adds new observers bound to the view lifecycle, which LiveData drops when the
        // view is destroyed.
        viewModel.fetchHome().observe(viewLifecycleOwner, object : SugarNonBlockingNetworkObserver<HomeMainResponseBodyV2, SugarResponse>(context) {
            override fun responseIsOkWithSuccessFromSugarServer(response: HomeMainResponseBodyV2) {
                // A null resbody returns early, so the spinner is not stopped for that response.
                val feed = response.resbody ?: return
                // An empty first feed leaves the list empty, and a later fetch fills it.
                if (sections.isEmpty()) {
                    sections.addAll(feed)
                    view?.findViewById<RecyclerView>(R.id.recyclerview_home)?.adapter?.notifyDataSetChanged()
                }
                // The refresh ends once the rows have their live sections.
                eventLive.value = EventState { view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)?.isRefreshing = false }
                // E.g. a 'HOT DEALS' section sets liveSections['HOT DEALS']; titles with no key
                // are skipped by the ?.
                feed.forEach { liveSections[it.title]?.value = it }
            }
        })
        // Writes resbody, even when null, into the recently viewed LiveData the adapter shares.
        RecentlyViewedRepository().request("").observe(viewLifecycleOwner, object : SugarNonBlockingNetworkObserver<RecentlyViewedProductResponse, SugarResponse>(context) {
            override fun responseIsOkWithSuccessFromSugarServer(response: RecentlyViewedProductResponse) {
                recentlyViewed.value = response.resbody
            }
        })
    }

    override fun onClick(view: View) {
        // Tries the four tag keys in turn and keeps the first ContentData found, e.g. the one
        // under tag_content_data only when the three layout keys hold none.
        val content = listOf(R.string.tag_adapter_layout_four, R.string.tag_adapter_layout_five, R.string.tag_adapter_layout_six, R.string.tag_content_data)
            .firstNotNullOfOrNull { view.getTag(it) as? ContentData }
        if (view.id == R.id.button_home_item && content != null) {
            // A quantity above 0 adds the item to the bag; 0, below 0 or null asks to be notified.
            if ((content.inventoryQuantity ?: 0) > 0) addToCart(content) else notifyMe(content)
        } else {
            // Opens the ContentData url, or the view's url tag when there is no ContentData or its
            // url is null.
            Navigator.openUrl(requireActivity(), content?.url ?: view.getTag(R.string.tag_url) as String?, null)
        }
    }

    /** Adds the product to the bag; a guest is asked to sign in first. */
    private fun addToCart(content: ContentData) {
        val activity = requireActivity() as HomeScreenActivity
        object : SugarHttpHandler() {
            override fun execute() {
                viewModel.addProductToCart(SingleProduct(content.productId, content.variantId, source = "home")).observe(viewLifecycleOwner,
                    object : SugarNonBlockingUiNetworkObserver<ProductAddToCartResponse, SugarResponse>(null, activity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                            // A null response or bag_quantity sets the badge to 0.
                            activity.setBagCount(response?.bag_quantity ?: 0)
                        }
                    })
            }
        }.start()
    }

    /**
     * Called for an item button whose inventoryQuantity is 0, negative or null; only a non-null
     * server message is shown, as a long toast.
     */
    private fun notifyMe(content: ContentData) {
        viewModel.notifyMe(NotifyProduct(content.productId, content.variantId)).observe(viewLifecycleOwner,
            object : SugarNonBlockingNetworkObserver<NotifyProductResponse, SugarResponse>(context) {
                override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse) {
                    response.message?.let { LongMessageToast(requireActivity() as AppCompatActivity).showMessage(it) }
                }
            })
    }

    /**
     * Whether the cart is showing over the home feed; HomePagerAdapter keeps the page while it is.
     */
    fun isCartVisible() = false
}
