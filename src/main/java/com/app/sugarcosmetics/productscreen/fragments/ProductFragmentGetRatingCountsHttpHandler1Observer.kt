/*
 * Fills the product screen's rating and review UI from a rating response. It first stores the raw
 * response on the fragment, then publishes image reviews to AppState and rebuilds the fragment's
 * image-URL list. Next it records the product id and the customer's own review, and switches
 * between a populated summary and a no-reviews layout based on reviewCount. Image reviews and
 * review lists are rendered for every non-null body, whatever the count.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import app.main.AppState

class ProductFragmentGetRatingCountsHttpHandler1Observer(
    handler: ProductFragmentGetRatingCountsHttpHandler1,
    private val fragment: ProductFragment,
    view: View?,
    activity: FragmentActivity?
) :
    SugarNonBlockingUiNetworkObserver<RatingResponse, RefreshTokenMainRespone>(
        view = view as ProgressBar?,
        activity = (activity as AppCompatActivity),
        autoHandleRefreshToken = handler
    ) {

    override fun responseIsOkWithSuccessFromSugarServer(response: RatingResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // This runs before the null check, so a null response is still stored on the fragment.
        fragment.setRatingResponse(response)

        response?.resbody?.let { resbody ->
            val count: Int? = resbody.reviewCount
            val rating: Double? = resbody.averageRating

            val imageReviewsData = resbody.imageReviewsData
            AppState.setImageReviews(imageReviewsData)

            // The URL list is cleared and refilled, so each response replaces the earlier URLs.
            // imageReviewsData is iterated directly and must be non-null here.
            fragment.getImageReviewUrls().clear()

            for (i in imageReviewsData) {
                fragment.getImageReviewUrls().add(i.imageURL)
            }

            // The product id comes from the first review only, and only when the list is non-null
            // and non-empty.
            if (!resbody.reviews.isNullOrEmpty()) {
                val productId = resbody.reviews[0].product_id
                fragment.setReviewProductId(productId)
            }


            // A null reviewCount counts as 0 and takes the no-reviews branch. For example,
            // reviewCount 12 with averageRating 4.3 shows the stats and sets both rating bars to
            // 4.3f.
            if ((resbody.reviewCount ?: 0) > 0) {
                // showRatingStats needs both values. If averageRating is null, the stats call and
                // the bar updates are skipped, but the summary layout below is still made visible.
                count?.let { cnt ->
                    rating?.let { rtng ->
                        fragment.showRatingStats(cnt, rtng, resbody.reviewStats)
                    }
                }
                rating?.let { rate ->
                    fragment.fragmentProductBinding.reviewLayout.averageRatingBar.rating = rate.toFloat()
                    fragment.fragmentProductBinding.productRatingbarCount.rating = rate.toFloat()
                }
                fragment.fragmentProductBinding.reviewLayout.ratingSummaryLayout.visibility = View.VISIBLE
                fragment.fragmentProductBinding.reviewLayout.ratingLoadingView.visibility = View.GONE
                fragment.fragmentProductBinding.reviewLayout.reviewHeaderLayout.visibility = View.VISIBLE
                fragment.fragmentProductBinding.productRatingbarCount.visibility = View.VISIBLE
                fragment.fragmentProductBinding.textviewRatingCount.visibility = View.VISIBLE
                fragment.fragmentProductBinding.textviewReviewCount.visibility = View.VISIBLE

                // The image-review strip is shown only when at least one image review exists, even
                // when text reviews do.
                if (imageReviewsData.isNotEmpty()) {
                    fragment.fragmentProductBinding.reviewLayout.imageReviewsLayout.visibility = View.VISIBLE
                } else {
                    fragment.fragmentProductBinding.reviewLayout.imageReviewsLayout.visibility = View.GONE
                }


                // An empty topReviews list shows the empty view in place of the list.
                if (!resbody.topReviews.isNullOrEmpty()) {
                    fragment.fragmentProductBinding.reviewLayout.topReviewsLayout.visibility = View.VISIBLE
                    fragment.fragmentProductBinding.reviewLayout.topReviewsEmptyView.visibility = View.GONE
                } else {
                    fragment.fragmentProductBinding.reviewLayout.topReviewsLayout.visibility = View.GONE
                    fragment.fragmentProductBinding.reviewLayout.topReviewsEmptyView.visibility = View.VISIBLE
                }

                fragment.fragmentProductBinding.reviewLayout.noReviewsLayout.visibility = View.GONE
            } else {
                // The header stays visible with no reviews, so the section still appears with its
                // no-reviews message.
                fragment.fragmentProductBinding.reviewLayout.reviewHeaderLayout.visibility = View.VISIBLE
                fragment.fragmentProductBinding.reviewLayout.ratingSummaryLayout.visibility = View.GONE
                fragment.fragmentProductBinding.reviewLayout.ratingLoadingView.visibility = View.GONE
                fragment.fragmentProductBinding.reviewLayout.noReviewsLayout.visibility = View.VISIBLE
                fragment.fragmentProductBinding.reviewLayout.imageReviewsLayout.visibility = View.GONE
                fragment.fragmentProductBinding.reviewLayout.topReviewsEmptyView.visibility = View.GONE
                fragment.fragmentProductBinding.reviewLayout.topReviewsLayout.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the space of the top rating bar and counts, so
                // nearby views do not shift.
                fragment.fragmentProductBinding.productRatingbarCount.visibility = View.INVISIBLE
                fragment.fragmentProductBinding.textviewRatingCount.visibility = View.INVISIBLE
                fragment.fragmentProductBinding.textviewReviewCount.visibility = View.INVISIBLE

            }
            // These calls run in both branches, so a zero count still passes the (cleared) URL
            // list and the body to the fragment's renderers.
            fragment.showImageReviews(fragment.getImageReviewUrls())
            fragment.showReviews(resbody)

            fragment.setCustomerReview(resbody.customerReview)

            // The customer review is stored, then read back through the getter. This block only
            // ever makes the layout visible and never hides it.
            if (fragment.getCustomerReview() != null) {
                fragment.fragmentProductBinding.reviewLayout.customerReviewLayout.visibility = View.VISIBLE
                fragment.getCustomerReview()?.rating?.toFloat()
                    ?.let { fragment.fragmentProductBinding.reviewLayout.customerRatingBar.setRating(it) }
                // toString() on a null field gives the text "null", so missing values are stored
                // as that string rather than as null.
                fragment.setReviewId(fragment.getCustomerReview()?.review_id.toString())
                fragment.setReviewTitle(fragment.getCustomerReview()?.title.toString())
                fragment.setReviewDescription(fragment.getCustomerReview()?.description.toString())
                fragment.setReviewCdtId(fragment.getCustomerReview()?.cdt_id.toString())
                // Title and description are assigned directly, so a null value leaves the TextView
                // empty.
                fragment.fragmentProductBinding.reviewLayout.customerReviewTitle.text = fragment.getCustomerReview()?.title
                fragment.fragmentProductBinding.reviewLayout.customerReviewDescription.text = fragment.getCustomerReview()?.description
            }



        }
    }
}
