package com.app.sugarcosmetics.cartscreen2

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.velsalin.fireworklibrary.baya.Baya
import com.velsalin.fireworklibrary.baya.UpdateCartStatus
import navigation.Navigator
import repositories.ProductCartRepository

/**
 * The app's cart as the video library's product drawer uses it (handed in at start): a product
 * unit added from a video goes into the shop's bag (the unit is the shop's variant), and the
 * drawer is told the outcome and the bag's count; open cart opens the cart screen.
 */
object VideoShopCart : Baya.CartInterface {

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
}
