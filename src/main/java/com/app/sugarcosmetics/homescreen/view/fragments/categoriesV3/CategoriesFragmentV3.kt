/*
 * Runs the categories screen: onViewCreated starts a categories request through
 * CategoriesHttpHandler, and its observer stores a reply with statusId 1 in the categories view
 * model. The view model's list LiveData then rebuilds the RecyclerView adapter. The fragment and
 * the adapter share makeOthersGreyLiveData and animateWithPositionLiveData. When the page first
 * becomes visible, setUserVisibleHint posts one item position per second onto a main-thread
 * handler to drive the adapter's animation. A remote config fetch started in onCreateView supplies
 * the logo that Glide loads, and each resume or visibility change refreshes the cart badge through
 * CartQuantityHttpHandler and CartQuantityObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import categories.SmsBroadcastReceiver
import categories.SugarCategoriesViewModel

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.categoriesV3.AnimateWithPosition
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3ForAdapter
import com.app.sugarcosmetics.entity.categoriesV3.MakeOthersGrey
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigObject
import com.app.sugarcosmetics.entity.firebase.FirebaseSugarLogo
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.bumptech.glide.Glide

import analytics.Analytics
import analytics.AnalyticsTracker
import remoteconfig.RemoteConfigFetcher
import navigation.Navigator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CategoriesFragmentV3 : Fragment(), View.OnClickListener, RemoteConfigFetcher.RemoteConfigCallback {

    /**
     * Both view models are scoped to this fragment by viewModels(), so the nested handler and
     * observer classes reach the same instances through outer.
     */
    private val productScreenViewModel by viewModels<ProductScreenViewModel>()
    private val categoriesViewModel by viewModels<SugarCategoriesViewModel>()

    /**
     * Stays null until onSuccess parses it from remote config.
     */
    var sugarLogo: FirebaseSugarLogo? = null

    /**
     * Handed to the adapter as is; this fragment never sets a value on it itself.
     */
    private val makeOthersGreyLiveData = MutableLiveData<MakeOthersGrey>()
    /**
     * Carries the animation state to the adapter: (false, 0) after each adapter rebuild, (true, 0)
     * when the page turns visible, then (true, n) for each posted position n.
     */
    private val animateWithPositionLiveData = MutableLiveData<AnimateWithPosition>()

    /**
     * Set by the first visible pass and never cleared in this class, so later visibility changes
     * do not replay the sequence.
     */
    var animationStarted = false

    /** One handler for the fragment, so that hiding cancels the steps an earlier show posted. */
    private val handler = Handler(Looper.getMainLooper())

    override fun onFailure() {

    }

    /**
     * Both the config object and the logo are parsed from JSON strings with one Gson instance.
     * updateSugarLogo is called only while the fragment is added, because it reaches the view
     * through requireView.
     */
    override fun onSuccess(firebaseRemoteConfig: FirebaseRemoteConfig) {

        val firebaseRemoteConfigObject =
            firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_OBJECT)
        val sugarLogoData = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.SUGAR_LOGO)

        val firebaseRemoteConfigObjectJson = com.google.gson.Gson()
        val remoteConfigObject =
            firebaseRemoteConfigObjectJson.fromJson(
                firebaseRemoteConfigObject.asString(),
                FirebaseRemoteConfigObject::class.java
            )

        sugarLogo = firebaseRemoteConfigObjectJson.fromJson(
            sugarLogoData.asString(),
            FirebaseSugarLogo::class.java
        )

        if (isAdded) {
            updateSugarLogo()
        }

    }

    companion object {
        /**
         * Factory with no arguments; the fragment reads nothing from its arguments.
         */
        fun createInstance(): CategoriesFragmentV3 = CategoriesFragmentV3()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onClick(v: View?) {

        // Dispatches on the clicked view's id; the three ids handled are the ones onViewCreated
        // registers this listener on.
        when (v?.id) {
            R.id.navigation_wishList -> {
                // For the wishlist, a signed-out user gets a login dialog, while a signed-in user
                // goes straight to the collection screen with the collection request code.
                Analytics.checkLogin(activity as AppCompatActivity, object : Analytics.LoginCallback {
                    override fun onNotLoggedIn(accountID: String?) {
                        // The dialog is driven through its companion object: setup first, then
                        // both button listeners.
                        val sugarDialogFragment = SugarDialogFragment.Companion
                        sugarDialogFragment.setup(
                            activity as AppCompatActivity,
                            (resources.getString(R.string.title_login_for_wishlist))
                        )
                        sugarDialogFragment.setPositiveButtonListener(OpenCollectionClickListener(this@CategoriesFragmentV3))
                        sugarDialogFragment.setNegativeButtonListener(DismissDialogClickListener())
                    }

                    override fun onLoggedIn(accountID: String?) {
                        Navigator.openCollection(
                            activity as AppCompatActivity,
                            Constants.RequestCode.collectionActivity
                        )
                    }
                })

            }

            R.id.content_add_to_cart -> {
                AnalyticsTracker.trackCartClick(
                    (activity as AppCompatActivity),
                    "categories"
                )
                Navigator.openCart(
                    activity as AppCompatActivity
                )
            }

            // Search is opened with the source screen name "home screen" in the extras.
            R.id.navigation_search -> {
                val extras = Bundle()
                extras.putString(
                    Constants.source_Screen_Name,
                    "home screen"
                )
                Navigator.openSearch(
                    activity as AppCompatActivity,
                    extras
                )

            }
        }

    }

    /**
     * Hides the search, notification and rewards items on this screen; setHasOptionsMenu(true) in
     * onViewCreated is what makes this callback run.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.navigation_search).isVisible = false
        menu.findItem(R.id.navigation_notification).isVisible = false
        menu.findItem(R.id.navigation_rewards).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Registers this fragment as the callback and starts the fetch each time a view is
        // created; results land in onSuccess or onFailure.
        RemoteConfigFetcher.getInstance(activity as AppCompatActivity)
            .setCallback(this)
            .fetch()

        return inflater.inflate(
            R.layout.fragment_categories_fragment_v3,
            container, false
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the badge on every resume with a new, empty CartQuantity request.
        fetchCartQuantity(CartQuantity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Starts the network request; its result arrives through the categories view model and is
        // rendered by the observer registered next.
        fetchCategories()

        // Observed with viewLifecycleOwner, so each new view gets its own observer, and
        // onCategoriesListChanged is not called after the view is destroyed.
        categoriesViewModel.getCategoriesList().observe(
            viewLifecycleOwner,
            { onCategoriesListChanged(it) })

        view.findViewById<ImageView>(R.id.navigation_search)
            .setOnClickListener(this@CategoriesFragmentV3)

        view.findViewById<ImageView>(R.id.navigation_wishList)
            .setOnClickListener(this@CategoriesFragmentV3)

        view.findViewById<FrameLayout>(R.id.content_add_to_cart)
            .setOnClickListener(this@CategoriesFragmentV3)
    }

    /**
     * Runs when this page is marked visible or not. The first visible call emits (true, 0) and,
     * for a list of n items, posts positions 0 to n-1 at 0, 1000, up to (n-1)*1000 ms; with three
     * items, position 2 fires two seconds later. Any other call removes all pending posts. Every
     * call also refreshes the cart count, and any exception is printed rather than thrown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        System.out.println("CategoriesV3 this is called with Boolean: $isVisibleToUser")
        try {
            if (isVisibleToUser && !animationStarted) {

                animationStarted = true

                // If the list has not loaded yet, this is null and nothing is posted, but
                // animationStarted stays true, so the sequence is not tried again.
                val categoriesList =
                    categoriesViewModel.getCategoriesList().value
                animateWithPositionLiveData.value = AnimateWithPosition(true, 0)

                categoriesList?.let {
                    // Animate the items one after another, one second apart
                    for (position in 0 until categoriesList.size) {

                        // The condition is checked when each post is scheduled, not when it runs;
                        // right after the (true, 0) emission it holds for every position.
                        if (animateWithPositionLiveData.value != null && animateWithPositionLiveData.value?.shouldAnimate!! && isVisibleToUser) {
                            handler.postDelayed({
                                postAnimatePosition(
                                    position
                                )
                            }, position * 1000.toLong())
                        }

                        System.out.println("CategoriesV3 Position Handler out: $position")
                    }
                }

            } else {
                // Clears every pending position on this handler, including those from the earlier
                // visible pass.
                handler.removeCallbacksAndMessages(null)
            }

            fetchCartQuantity(CartQuantity())

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs on the main looper, so setting value directly is allowed.
     */
    private fun postAnimatePosition(position: Int) {
        System.out.println("CategoriesV3 Handler Position in: $position")
        animateWithPositionLiveData.value = AnimateWithPosition(true, position)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Builds a new layout manager and a new adapter on each list emission instead of updating the
     * existing adapter. It then resets the animation state to (false, 0), so the adapter starts
     * without animating.
     */
    private fun onCategoriesListChanged(categoriesList: ArrayList<CategoriesV3ForAdapter>?) {

        System.out.println("CategoriesV3List : $categoriesList")
        val recycler =
            requireView().findViewById<RecyclerView>(R.id.fragment_CategoriesV3_recycler)

        recycler.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The adapter receives the fragment, the list and both shared LiveData objects; the list
        // is asserted non-null.
        recycler.adapter =
            SmsBroadcastReceiver(
                this@CategoriesFragmentV3,
                categoriesList!!,
                makeOthersGreyLiveData,
                animateWithPositionLiveData
            )

        animateWithPositionLiveData.value = AnimateWithPosition(false, 0)
    }

    /**
     * Loads the logo as a GIF with the memory cache skipped; ic_sugar is shown while loading and
     * on error.
     */
    private fun updateSugarLogo() {

        val sugarLogoImageUrl = sugarLogo?.sugarLogo

        Glide.with(this@CategoriesFragmentV3).asGif()
            .load(
                sugarLogo?.sugarLogo
            )
            .placeholder(R.drawable.ic_sugar)
            .skipMemoryCache(true)
            .error(R.drawable.ic_sugar)
            .into(requireView().findViewById<ImageView>(R.id.imageview_logo_sugar_icon))

    }

    /**
     * Each call builds and starts a new handler, so every resume and visibility change issues its
     * own request.
     */
    private fun fetchCartQuantity(cartQuantity: CartQuantity) {
        CartQuantityHttpHandler(this, cartQuantity, context).start()
    }

    private fun fetchCategories() {
        CategoriesHttpHandler(
            this,
            context
        ).start(true)
    }

    /**
     * Shows the badge only for a positive count, truncated to an integer: 3.0 shows "3", while
     * null, 0 or a negative value hides it.
     */
    private fun setCartBadgeCount(bagQuantity: Double?) {
        if (bagQuantity != null && bagQuantity > 0) {
            view?.findViewById<TextView>(R.id.textview_quantity)?.text =
                bagQuantity.toInt().toString()
            view?.findViewById<TextView>(R.id.textview_quantity)
                ?.setBackgroundResource(R.drawable.drawable_circle_content_badge_count)
            view?.findViewById<TextView>(R.id.textview_quantity)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.textview_quantity)?.visibility = View.GONE
        }
    }


    /**
     * Requests the categories and observes them with viewLifecycleOwner, so it needs a live view;
     * that holds because fetchCategories is called from onViewCreated.
     */
    private class CategoriesHttpHandler(
        private val outer: CategoriesFragmentV3,
        context: Context?
    ) : SugarHttpHandler(
        context,
        R.id.fragment_categoriesV3_layout
    ) {

        override fun execute() {

            outer.categoriesViewModel.getCategoriesV3()?.observe(
                outer.viewLifecycleOwner,
                CategoriesObserver(
                    this,
                    outer,
                    outer.activity
                )
            )
        }
    }

    /**
     * Passes a result to the view model only when statusId is 1; any other status or a null body
     * is dropped, and a null response does nothing.
     */
    private class CategoriesObserver(
        handler: CategoriesHttpHandler,
        private val outer: CategoriesFragmentV3,
        activity: FragmentActivity?,
    ) : SugarNonBlockingUiNetworkObserver<CategoriesV3Data, RefreshTokenMainRespone>(
        null,
        activity as AppCompatActivity,
        handler
    ) {


        override fun responseIsOkWithSuccessFromSugarServer(categoriesV3Data: CategoriesV3Data?) {
            super.responseIsOkWithSuccessFromSugarServer(categoriesV3Data)

            System.out.println("CategoriesV3 Test: $categoriesV3Data")

            if (categoriesV3Data != null && categoriesV3Data.statusId == 1) {
                outer.categoriesViewModel.setCategoriesV3Data(categoriesV3Data)
            }

        }

        override fun responseIsNull() {}

    }

    /**
     * Unlike CategoriesHttpHandler, this one is built without a layout id and has an empty
     * onPreExecute.
     */
    private class CartQuantityHttpHandler(
        private val outer: CategoriesFragmentV3,
        private val cartQuantity: CartQuantity,
        context: Context?
    ) : SugarHttpHandler(
        context
    ) {

        override fun onPreExecute() {
        }

        override fun execute() {

            // This is observed with the fragment's lifecycle, not the view's, so results can
            // arrive after the view is gone. setCartBadgeCount reads view?., so it does nothing
            // then.
            outer.productScreenViewModel.updateCartCount(
                cartQuantity
            )?.observe(
                outer,
                CartQuantityObserver(this, outer, outer.activity)
            )
        }
    }

    /**
     * Success and failure replies both update the badge from resbody.cartCount, so a failure reply
     * that still carries a count shows it, and a missing count hides the badge.
     */
    private class CartQuantityObserver(
        handler: SugarHttpHandler,
        private val outer: CategoriesFragmentV3,
        activity: FragmentActivity?
    ) : SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity,
        handler
    ) {

        override fun loadingBeforeResponse() {}

        override fun responseIsOkWithSuccessFromSugarServer(response: CartCountReponse?) {

            val bagQuantity = response?.resbody?.cartCount?.toDouble()
            outer.setCartBadgeCount(bagQuantity)

        }

        override fun responseIsOkWithFailFromSugarServer(response: CartCountReponse?) {

            val bagQuantity = response?.resbody?.cartCount?.toDouble()
            outer.setCartBadgeCount(bagQuantity)

        }

        override fun responseIsNull() {}

        override fun responseIsFailForToken() {}
    }

    private class DismissDialogClickListener : SugarDialogFragment.ButtonClickListener {
        override fun onButtonClick(v: View) {
            SugarDialogFragment.dismissDialog()
        }
    }

    /**
     * The positive button opens login for result with the collection request code and source "top
     * navigation", then dismisses the dialog.
     */
    private class OpenCollectionClickListener(private val fragment: CategoriesFragmentV3) :
        SugarDialogFragment.ButtonClickListener {
        override fun onButtonClick(v: View) {
            val bundle =
                Bundle().apply {
                    putString(Constants.source_Screen_Name, "top navigation")
                }
            Navigator.openLoginForResult(
                fragment.activity as AppCompatActivity,
                Constants.RequestCode.collectionActivity,
                bundle
            )
            SugarDialogFragment.dismissDialog()
        }
    }

}
