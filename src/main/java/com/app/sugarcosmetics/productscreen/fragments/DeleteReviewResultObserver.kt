/*
 * Handles the server's success reply to the request from DeleteReviewHttpHandler by running the
 * base success handling and then hiding the review progress bar.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

internal class DeleteReviewResultObserver(httpHandler: DeleteReviewHttpHandler, private val fragment: ProductFragment, activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<DeleteReviewResponse, RefreshTokenMainRespone>(
        activity as AppCompatActivity, httpHandler
    ) {
    /**
     * Only the success path is overridden, so on any other outcome this class does not touch the
     * progress bar.
     */
    override fun responseIsOkWithSuccessFromSugarServer(deleteResponse: DeleteReviewResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(deleteResponse)
        fragment.fragmentProductBinding.reviewLayout.reviewProgressBar.visibility = View.GONE
    }
}
