package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;

/**
 * Binding of the adapter_promotion layout: a coupon's code, what it gives and its apply button.
 * It has no layout variables.
 */
public class AdapterPromotionBinding extends RootBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, found by tag; slots 1 to 3 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textview_coupon_code, 1);
        sViewsWithIds.put(R.id.textview_coupon_description, 2);
        sViewsWithIds.put(R.id.button_apply_coupon, 3);
    }

    // Fields.
    public final TextView textviewCouponCode;
    public final TextView textviewCouponDescription;
    public final Button buttonApplyCoupon;

    public AdapterPromotionBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private AdapterPromotionBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root);
        textviewCouponCode = (TextView) bindings[1];
        textviewCouponDescription = (TextView) bindings[2];
        buttonApplyCoupon = (Button) bindings[3];
    }

    /**
     * Inflates adapter_promotion and binds it through the app's mapper, which names this class for it.
     */
    public static AdapterPromotionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_promotion, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
