package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

/**
 * Binding of the bottom_sheet_add_review layout: the stars, title, text and submit button of the
 * customer's review. It has no layout variables.
 */
public class BottomSheetAddReviewBinding extends RootBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by tag; slots 1 to 4 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rating_bar_review, 1);
        sViewsWithIds.put(R.id.edittext_review_title, 2);
        sViewsWithIds.put(R.id.edittext_review_description, 3);
        sViewsWithIds.put(R.id.button_submit_review, 4);
    }

    // Fields.
    public final RatingBar ratingBarReview;
    public final EditText edittextReviewTitle;
    public final EditText edittextReviewDescription;
    public final Button buttonSubmitReview;

    public BottomSheetAddReviewBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private BottomSheetAddReviewBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root);
        ratingBarReview = (RatingBar) bindings[1];
        edittextReviewTitle = (EditText) bindings[2];
        edittextReviewDescription = (EditText) bindings[3];
        buttonSubmitReview = (Button) bindings[4];
    }

    /**
     * Inflates bottom_sheet_add_review and binds it through the app's mapper, which names this class for it.
     */
    public static BottomSheetAddReviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_add_review, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
