/*
 * Shows the fragment's progress bar and asks the video carousel view model to fetch the current
 * product, passing its id as a string.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The activity is cast to ProductScreenActivity, so any other host makes construction throw.
 */
class VideoCarouselHandler(
    private val fragment: ProductFragment, activity: FragmentActivity
) : SugarHttpHandler(activity as ProductScreenActivity) {

    override fun execute() {
        fragment.requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        fragment.videoCarouselViewModel.fetchProduct(fragment.getProductId().toString())
    }
}
