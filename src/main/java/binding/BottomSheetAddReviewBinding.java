package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the bottom_sheet_add_review layout. It binds no view and has no layout variables.
 */
public class BottomSheetAddReviewBinding extends RootBinding {

    public BottomSheetAddReviewBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
