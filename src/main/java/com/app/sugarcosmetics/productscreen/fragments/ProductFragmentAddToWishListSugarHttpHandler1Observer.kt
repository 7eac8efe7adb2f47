package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import toast.LongMessageToast

/**
 * The reply to adding the product to the wishlist: the heart follows the wishlist the server
 * returns, and its message is shown; a refusal shows the server's message.
 */
class ProductFragmentAddToWishListSugarHttpHandler1Observer(
    handler: ProductFragmentAddToWishListSugarHttpHandler1,
    private val fragment: ProductFragment,
    activity: FragmentActivity?
) : SugarBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, handler) {

    override fun responseIsOkWithSuccessFromSugarServer(response: GetWishListResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        response?.resbody?.let { fragment.updateWishListState(it) }
        response?.message?.let { LongMessageToast(appCompatActivity).showMessage(it) }
    }
}
