package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_promotion layout. It binds no view and has no layout variables.
 */
public class ActivityPromotionBinding extends RootBinding {

    public ActivityPromotionBinding(final DataBindingComponent component, final View root) {
        super(component, root);
    }

}
