/*
 * Shows one product's reviews page by page with a rating summary above, and asks for both with a
 * one-key map built from the intent's product. onCreate wires the list, the pull-to-refresh and
 * the button, starts the paged load, then requests the ratings; refresh repeats both. The spinner
 * follows the loading status of approvedReviews while the rows come from pagedReviews. The review
 * field starts from the intent and is replaced by any customer review a ratings response carries.
 */
package app.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.RatingResponse
import com.app.sugarcosmetics.entity.review.Rows
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

/**
 * The reviews of the product in the extras (Constants.Bundle.product, with "sku"), page by page
 * under its ratings summary; pulling the list down loads both again. The button opens the sheet
 * that writes the customer's review, or changes it when they have one (Constants.Bundle.review,
 * or the one the ratings bring).
 */
class ReviewActivity : AppCompatActivity() {

    val viewModel: ReviewViewModel by lazy { ViewModelProvider(this).get(ReviewViewModel::class.java) }
    /**
     * Read from the intent on every access; null when the extra or its product_id is missing.
     */
    val productId: String? get() = intent.getParcelableExtra<Product>(Constants.Bundle.product)?.product_id
    var review: CustomerReview? = null
    private val adapter = ReviewAdapter()

    /**
     * A new map on each call, and a missing id becomes an empty string, e.g. product_id "42" gives
     * {"product_id": "42"}.
     */
    private fun params() = hashMapOf("product_id" to productId.orEmpty())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)
        review = intent.getParcelableExtra(Constants.Bundle.review)
        val list = findViewById<RecyclerView>(R.id.recycler_reviews)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipe.setOnRefreshListener { refresh() }
        // Started before the observers attach; LiveData hands an observer the latest value once
        // this activity is started, so an early result is not lost.
        viewModel.loadReviews(params())
        viewModel.pagedReviews.observe(this) { adapter.submitList(it) }
        // On only while the status is LOADING; a null value or any other status stops the spinner,
        // including one started by a pull.
        viewModel.approvedReviews.observe(this) { swipe.isRefreshing = it?.statusForUI == Constants.Status.LOADING }
        findViewById<View>(R.id.button_write_review).setOnClickListener { AddReviewSheet(this).show() }
        requestRating()
    }

    /** Loads the reviews from the first page, and the ratings, again. */
    fun refresh() {
        viewModel.refreshReviews(params())
        requestRating()
    }

    /**
     * Each call makes a new handler and attaches a new observer, tied to this activity's
     * lifecycle, to the LiveData the view model returns for this request.
     */
    private fun requestRating() {
        object : SugarHttpHandler(this) {
            override fun execute() {
                viewModel.requestRating(params()).observe(this@ReviewActivity,
                    object : SugarNonBlockingUiNetworkObserver<RatingResponse, RefreshTokenMainRespone>(null, this@ReviewActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: RatingResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // A null response or body leaves the summary and the review as they
                            // were.
                            val rating = response?.resbody ?: return
                            // Missing values show as zero: averageRating 4.5 with reviewCount null
                            // gives the arguments 4.5 and 0.
                            findViewById<TextView>(R.id.text_rating_summary).text =
                                getString(R.string.title_rating_summary, rating.averageRating ?: 0.0, rating.reviewCount ?: 0)
                            rating.customerReview?.let { review = it }
                        }
                    })
            }
        }.start()
    }

    /** One review a row: its stars and title, then its text and writer. */
    private class ReviewAdapter : PagedListAdapter<Rows, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Rows>() {
        /**
         * Rows are matched by review_id, so a refreshed page that keeps a review updates its row
         * in place instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: Rows, newItem: Rows) = oldItem.review_id == newItem.review_id
        override fun areContentsTheSame(oldItem: Rows, newItem: Rows) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem gives null for a placeholder not loaded yet; the row then keeps what it last
            // showed.
            val row = getItem(position) ?: return
            // The rating is truncated, not rounded: 4.7 with title "Soft" shows "4 ★ Soft".
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = "${row.rating?.toInt() ?: 0} ★ ${row.title.orEmpty()}"
            // A missing description or name becomes empty, e.g. description "Good" with no name
            // shows "Good — ".
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = "${row.description.orEmpty()} — ${row.name.orEmpty()}"
        }
    }
}
