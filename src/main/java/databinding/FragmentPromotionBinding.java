/*
 * Binds the fragment_promotion layout to its recycler view. inflate inflates the layout, picks the
 * view to bind, and mapBindings fills an array with the views whose ids sViewsWithIds lists, at
 * the slots given there; the constructor takes the recycler from slot 1.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import binding.RootBinding;

/**
 * Binding of the fragment_promotion layout: the list of coupons. The app's mapper does not name
 * this layout, so inflate binds the inflated view itself.
 */
public class FragmentPromotionBinding extends RootBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 fits because inflate asks mapBindings for an array of 2.
        sViewsWithIds.put(R.id.recyclerview_promotion, 1);
    }

    // Fields.
    public final RecyclerView recyclerviewPromotion;

    private FragmentPromotionBinding(View root, Object[] bindings) {
        super(DataBindingUtil.getDefaultComponent(), root);
        recyclerviewPromotion = (RecyclerView) bindings[1];
    }

    public static FragmentPromotionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_promotion, root, attachToRoot);
        if (attachToRoot) {
            // With attachToRoot the inflater returns root, so the new view is taken as root's last
            // child.
            view = root.getChildAt(root.getChildCount() - 1);
        }
        return new FragmentPromotionBinding(view, ViewDataBinding.mapBindings(DataBindingUtil.getDefaultComponent(), view, 2, null, sViewsWithIds));
    }
}
