package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the bottom_sheet_dialog_fragment_promotion layout. It binds no view and has no layout variables.
 */
public class BottomSheetDialogFragmentPromotionBinding extends RootBinding {

    public BottomSheetDialogFragmentPromotionBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
