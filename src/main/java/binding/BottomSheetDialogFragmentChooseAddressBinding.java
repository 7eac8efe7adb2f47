package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the bottom_sheet_dialog_fragment_choose_address layout. It binds no view and has no layout variables.
 */
public class BottomSheetDialogFragmentChooseAddressBinding extends RootBinding {

    public BottomSheetDialogFragmentChooseAddressBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
