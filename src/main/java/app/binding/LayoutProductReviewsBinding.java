/*
 * Holds direct references to the reviews section's views, so callers need not search the tree
 * themselves. bind is the only way to create one: it casts the given root to LinearLayout, and the
 * private constructor looks up each child once by id and stores it in a final public field.
 * getRoot hands back that same root, as the ViewBinding contract requires.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.sugarcosmetics.R;

/**
 * The views of the product page's reviews section (layout_product_reviews, included as
 * review_layout).
 */
public final class LayoutProductReviewsBinding implements ViewBinding {

    /**
     * Private and exposed only through getRoot, so the root a caller attaches is the view that
     * every field was looked up under.
     */
    private final LinearLayout rootView;
    public final LinearLayout reviewHeaderLayout;
    public final Button buttonWriteReview;
    public final ProgressBar ratingLoadingView;
    public final LinearLayout ratingSummaryLayout;
    public final RatingBar averageRatingBar;
    public final TextView noReviewsLayout;
    public final LinearLayout imageReviewsLayout;
    public final LinearLayout topReviewsLayout;
    public final TextView topReviewsEmptyView;
    public final LinearLayout customerReviewLayout;
    public final RatingBar customerRatingBar;
    public final TextView customerReviewTitle;
    public final TextView customerReviewDescription;
    public final Button buttonEditReview;
    public final Button buttonDeleteReview;
    public final ProgressBar reviewProgressBar;

    private LayoutProductReviewsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup runs once and searches rootView and its descendants. An id that is absent
        // from the inflated layout leaves its field null, and views added later are never picked
        // up, so bind must be called again after the content is replaced.
        reviewHeaderLayout = rootView.findViewById(R.id.review_header_layout);
        buttonWriteReview = rootView.findViewById(R.id.button_write_review);
        ratingLoadingView = rootView.findViewById(R.id.rating_loading_view);
        ratingSummaryLayout = rootView.findViewById(R.id.rating_summary_layout);
        averageRatingBar = rootView.findViewById(R.id.average_rating_bar);
        noReviewsLayout = rootView.findViewById(R.id.no_reviews_layout);
        imageReviewsLayout = rootView.findViewById(R.id.image_reviews_layout);
        topReviewsLayout = rootView.findViewById(R.id.top_reviews_layout);
        topReviewsEmptyView = rootView.findViewById(R.id.top_reviews_empty_view);
        customerReviewLayout = rootView.findViewById(R.id.customer_review_layout);
        customerRatingBar = rootView.findViewById(R.id.customer_rating_bar);
        customerReviewTitle = rootView.findViewById(R.id.customer_review_title);
        customerReviewDescription = rootView.findViewById(R.id.customer_review_description);
        buttonEditReview = rootView.findViewById(R.id.button_edit_review);
        buttonDeleteReview = rootView.findViewById(R.id.button_delete_review);
        reviewProgressBar = rootView.findViewById(R.id.review_progress_bar);
    }

    public static LayoutProductReviewsBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout, and a null root
        // fails with NullPointerException at the first findViewById.
        return new LayoutProductReviewsBinding((LinearLayout) rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
