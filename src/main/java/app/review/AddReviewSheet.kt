/*
 * Runs a review sheet tied to a ReviewActivity, reading and writing that screen's state directly.
 * The init block copies screen.review into the fields. submit checks the fields and then, inside a
 * SugarHttpHandler, chooses update or submit by whether that review has an id. observe handles the
 * reply on the screen's lifecycle.
 */
package app.review

import androidx.lifecycle.LiveData
import binding.BottomSheetAddReviewBinding
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import toast.LongMessageToast

/**
 * The sheet of the customer's review of the screen's product: stars, title and text, filled in
 * from their review when they have one, which submitting then updates. A review without stars,
 * title or text is not sent. Once the server takes it the sheet closes and the screen reloads.
 */
class AddReviewSheet(private val screen: ReviewActivity) : BottomSheetDialog(screen) {

    /**
     * This is initialised before the init block below, which needs it. It is inflated without a
     * parent because the dialog has none yet.
     */
    val binding: BottomSheetAddReviewBinding = BottomSheetAddReviewBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        // The review is read only once here, so a review loaded after the sheet is built does not
        // fill the fields.
        val review = screen.review
        if (review != null) {
            binding.ratingBarReview.rating = review.rating?.toFloat() ?: 0f
            binding.edittextReviewTitle.setText(review.title)
            binding.edittextReviewDescription.setText(review.description)
        }
        binding.buttonSubmitReview.setOnClickListener { submit() }
    }

    private fun submit() {
        // Half stars are cut off: 3.5 is sent as 3, and 0.5 becomes 0, which counts as no stars.
        val rating = binding.ratingBarReview.rating.toInt()
        val title = binding.edittextReviewTitle.text.toString().trim()
        val description = binding.edittextReviewDescription.text.toString().trim()
        if (rating == 0 || title.isEmpty() || description.isEmpty()) {
            LongMessageToast(screen).showMessage(screen.getString(R.string.error_message_review))
            return
        }
        // The id is taken at tap time, so a missing review or a null review_id sends a new review.
        val reviewId = screen.review?.review_id
        object : SugarHttpHandler(screen) {
            override fun execute() {
                if (reviewId != null) {
                    observe(screen.viewModel.updateReview(UpdateReviewRequest(reviewId, rating, title, description)), this)
                } else {
                    // The sku comes from the screen's launching intent and is null if that extra
                    // is absent.
                    val sku = screen.intent.getStringExtra("sku")
                    observe(screen.viewModel.submitReview(ReviewRequest(screen.productId, sku, rating, title, description)), this)
                }
            }
        }.start()
    }

    private fun <T : SugarResponse> observe(reply: LiveData<T>, handler: SugarHttpHandler) {
        reply.observe(screen, object : SugarBlockingUiNetworkObserver<T, RefreshTokenMainRespone>(screen, handler) {
            override fun responseIsOkWithSuccessFromSugarServer(response: T?) {
                super.responseIsOkWithSuccessFromSugarServer(response)
                LongMessageToast(screen).showMessage(response?.message)
                dismiss()
                screen.refresh()
            }
        })
    }
}
