/*
 * Sends an add-to-wishlist request for one product and routes the result to an observer bound to
 * the host activity. execute() gets a LiveData from the fragment's wishlist view model and passes
 * this handler to the observer as its handler. The constructor needs a non-null AppCompatActivity,
 * because the cast throws otherwise.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ProductFragmentAddToWishListSugarHttpHandler1(
    private val fragment: ProductFragment,
    private val wishList: WishList,
    activity: FragmentActivity?
) : SugarHttpHandler((activity as AppCompatActivity)) {

    override fun execute() {
        // If addToWishList returns null, the safe call skips observe and nothing is registered.
        fragment.wishListViewModel.addToWishList(wishList)?.observe(
            fragment.activity as AppCompatActivity,
            ProductFragmentAddToWishListSugarHttpHandler1Observer(
                this,
                fragment,
                fragment.activity

            )
        )
    }
}
