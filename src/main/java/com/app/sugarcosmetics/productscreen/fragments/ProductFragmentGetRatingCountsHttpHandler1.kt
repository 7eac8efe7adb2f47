/*
 * Requests rating and review data with the given query parameters and hands the result to an
 * observer that fills the review section. It observes with viewLifecycleOwner, so execute() must
 * run while the fragment's view exists, and the observer is removed when that view is destroyed.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ProductFragmentGetRatingCountsHttpHandler1(
    private val fragment: ProductFragment,
    private val params: Map<String, String>
) : SugarHttpHandler() {

    override fun execute() {
        fragment.ratingViewModel.requestRating(params)?.observe(
            fragment.viewLifecycleOwner,
            ProductFragmentGetRatingCountsHttpHandler1Observer(
                this,
                fragment,
                fragment.view?.findViewById<View>(R.id.progressBar),
                fragment.activity


            )
        )
    }

}
