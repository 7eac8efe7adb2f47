package com.velsalin.fireworklibrary.baya

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.velsalin.fireworklibrary.data.ProductBuilder

/**
 * An class to post Baya cart APIs and status.
 */
object Baya {
    // An interface that manages the how to load the produt data
    interface ProductInterface {
        /**
         * A check to see if the product is available
         * @param productId String, the product that's currently checked
         * @param unitId String, the unit id of the current product
         * @param productWebUrl String, the product purchase weblink
         * @return Boolean, if the product is available
         */
        fun isProductAvailable(
            productId: String,
            unitId: String,
            productWebUrl: String
        ): Boolean

        /**
         * Sets the eligible products available in the video
         */
        fun setVideoProducts(
            videoId: String, products: List<ProductBuilder>
        )

        /**
         * A product's web link was tapped
         * @return Boolean, true when the host opened it, false to open it in the library
         */
        fun onProductLinkClicked(productId: String, unitId: String, url: String?): Boolean
    }

    // An interface that manages the possible action a cart button can trigger
    interface CartInterface {
        /**
         * Open cart
         */
        fun openCart(activity: Activity)

        /**
         * Add a item to a cart
         */
        fun addToCart(activity: Activity, productId: String, unitId: String?, quantity: Int)
    }

    /**
     * Starts at 0, so observers get a count before any cart update is posted.
     */
    private val _itemCount = MutableLiveData<Int>(0)
    /**
     * This is the same object as the private field, so any caller holding it can set the count.
     */
    val itemCount: MutableLiveData<Int> = _itemCount
    private var itemsInCart: Int = 0

    // The productInterface that loads the product data
    var productInterface: Baya.ProductInterface? = null

    // The cartInterface that manages the actions from the cart button
    var cartInterface: Baya.CartInterface? = null

    /**
     * Starts as true, so the custom cart is on until setUseCustomCart(false) is called.
     */
    private val _useCustomCart = MutableLiveData<Boolean>(true)

    /**
     * The custom cart enabled state trigger
     */
    val useCustomCart: MutableLiveData<Boolean> = _useCustomCart

    /**
     * This has no initial value, so observers receive nothing until the first status is posted.
     */
    private val _updateCartStatus = MutableLiveData<UpdateCartStatus>()

    /**
     * Update Baya cart statut for UI
     */
    val updateCartStatus: MutableLiveData<UpdateCartStatus> = _updateCartStatus

    private val _updateVideoProducts = MutableLiveData<Pair<String, List<ProductBuilder>>?>()
    val updateVideoProducts: MutableLiveData<Pair<String, List<ProductBuilder>>?> = _updateVideoProducts

    /**
     * LiveData.setValue must run on the main thread, so cart implementations have to post from
     * there.
     */
    fun postCartStatus(status: UpdateCartStatus) {
        _updateCartStatus.setValue(status)
    }

    /**
     * Enable custom cart status
     */
    fun setUseCustomCart(enable: Boolean) {
        _useCustomCart.setValue(enable)
    }

}
