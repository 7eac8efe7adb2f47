/*
 * Holds no state of its own: each call builds a new repository and returns the LiveData that
 * repository gives back, and both calls answer with a GetWishListResponse.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import repositories.AddToWishListRepository
import repositories.WishListRepository

/** Reads the customer's wishlist and adds to it. */
class WishListViewModel : ViewModel() {

    fun getWishList(request: SugarRequest): LiveData<GetWishListResponse> = WishListRepository().request(request)

    fun addToWishList(wishList: WishList): LiveData<GetWishListResponse> = AddToWishListRepository().request(wishList)
}
