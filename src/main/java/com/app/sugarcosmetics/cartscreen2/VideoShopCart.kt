package com.app.sugarcosmetics.cartscreen2

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.velsalin.fireworklibrary.baya.Baya
import com.velsalin.fireworklibrary.baya.UpdateCartStatus
import com.velsalin.fireworklibrary.data.ProductBuilder
import navigation.Navigator
import repositories.ProductCartRepository

/**
 * The app's cart and products as the video library's product drawer uses them (handed in at
 * start): a product unit added from a video goes into the shop's bag (the unit is the shop's
 * variant), and the drawer is told the outcome and the bag's count; open cart opens the cart
 * screen; a product's link opens the product screen of that product.
 */
object VideoShopCart : Baya.CartInterface, Baya.ProductInterface {

    override fun openCart(activity: Activity) {
        Navigator.openCart(activity)
    }

    override fun addToCart(activity: Activity, productId: String, unitId: String?, quantity: Int) {
        // The reply starts as a bare SugarResponse while loading.
        @Suppress("UNCHECKED_CAST")
        val reply = ProductCartRepository().request(SingleProduct(productId, unitId, source = "video")) as LiveData<SugarResponse>
        reply.observeForever(object : Observer<SugarResponse> {
            override fun onChanged(response: SugarResponse?) {
                if (response?.statusId == Constants.ResponseStatus.LOADING) return
                reply.removeObserver(this)
                if (response?.statusId == Constants.ResponseStatus.SUCCESS) {
                    Baya.itemCount.value = (response as ProductAddToCartResponse).bag_quantity
                    Baya.postCartStatus(UpdateCartStatus.Success(response.message, unitId))
                } else {
                    Baya.postCartStatus(UpdateCartStatus.Error(response?.message ?: "Failed to add to the cart", unitId))
                }
            }
        })
    }

    override fun isProductAvailable(productId: String, unitId: String, productWebUrl: String) = true

    override fun setVideoProducts(videoId: String, products: List<ProductBuilder>) = Unit

    override fun onProductLinkClicked(productId: String, unitId: String, url: String?): Boolean {
        SugarApplication.instance.startActivity(Intent(SugarApplication.instance, ProductScreenActivity::class.java)
            .putExtra("product_id", productId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
