/*
 * Binds a preferred UPI row the same way: five ids get slots 1 to 5, mapBindings fills a six-slot
 * array from the root, and the second constructor passes the slots in order to the base class,
 * ending with the RecyclerView.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PreferredUpiItemBinding;
import app.viewmodel.CvvInputViewModel;

import com.app.sugarcosmetics.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The adapter_preferred_upi layout binds no expression; viewModel is only stored. Slot 0 is the
 * root, found by tag; slots 1 to 5 are found by view id.
 */
public class AdapterPreferredUpiBinding extends PreferredUpiItemBinding {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keyed by view id, valued by slot.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts to resolve.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        AdapterPreferredUpiBinding.sViewsWithIds.put(R.id.text_title, 1);
        AdapterPreferredUpiBinding.sViewsWithIds.put(R.id.text_subtitle, 2);
        AdapterPreferredUpiBinding.sViewsWithIds.put(R.id.image_logo, 3);
        AdapterPreferredUpiBinding.sViewsWithIds.put(R.id.expandable_layout, 4);
        // Slot 5 is the last, matching the count of six given to mapBindings.
        AdapterPreferredUpiBinding.sViewsWithIds.put(R.id.recycler_upi_apps, 5);
    }

    // Constructor.
    public AdapterPreferredUpiBinding(final DataBindingComponent component, final View root) {
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    public AdapterPreferredUpiBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slots 1 and 2 are both TextViews, so a mix-up between them passes the casts and only
        // shows as swapped text.
        super(component, view,
                (TextView) objects[1], (TextView) objects[2],
                (ImageView) objects[3], (ExpandableLayout) objects[4],
                (RecyclerView) objects[5]);
    }

    // Public.
    @Override
    public void setViewModel(CvvInputViewModel viewModel) {
        // Stores only. No expression of the layout reads viewModel.
        this.viewModel = viewModel;
    }

}
