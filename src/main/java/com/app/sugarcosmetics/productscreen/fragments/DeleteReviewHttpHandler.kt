/*
 * Sends a rating request built from the fragment's sku and orderId through its view model. The
 * response stream goes to a DeleteReviewResultObserver, which receives both this handler and the
 * fragment.
 */
package com.app.sugarcosmetics.productscreen.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The activity must be a non-null AppCompatActivity, or the cast in the superclass argument
 * throws.
 */
internal class DeleteReviewHttpHandler(private val fragment: ProductFragment, activity: FragmentActivity?) :
    SugarHttpHandler(activity as AppCompatActivity) {
    override fun execute() {
        // Sends the fragment's sku and orderId. Nothing is observed if rateOrder returns null.
        // requireActivity throws if the fragment is detached.
        this@DeleteReviewHttpHandler.fragment.viewModel
            .rateOrder(
                CustomerOrderRatingRequest(
                    this@DeleteReviewHttpHandler.fragment.sku, this@DeleteReviewHttpHandler.fragment.orderId
                )
            )
            ?.observe(this@DeleteReviewHttpHandler.fragment.requireActivity() as AppCompatActivity,
                DeleteReviewResultObserver(this, this@DeleteReviewHttpHandler.fragment, this@DeleteReviewHttpHandler.fragment.requireActivity()))
    }
}
