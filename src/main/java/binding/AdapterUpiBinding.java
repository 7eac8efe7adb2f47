package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.UpiItemBinding;
import app.viewmodel.CvvInputViewModel;

import com.app.sugarcosmetics.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The adapter_upi layout binds no expression; viewModel is only stored. Slot 0 is the root, found
 * by tag; slots 1 to 5 are found by view id.
 */
public class AdapterUpiBinding extends UpiItemBinding {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        AdapterUpiBinding.sViewsWithIds.put(R.id.text_title, 1);
        AdapterUpiBinding.sViewsWithIds.put(R.id.collapsed_view, 2);
        AdapterUpiBinding.sViewsWithIds.put(R.id.expandable_layout, 3);
        AdapterUpiBinding.sViewsWithIds.put(R.id.recycler_upi_apps, 4);
        AdapterUpiBinding.sViewsWithIds.put(R.id.button_continue, 5);
    }

    // Constructor.
    public AdapterUpiBinding(final DataBindingComponent component, final View root) {
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    public AdapterUpiBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view,
                (TextView) objects[1], (View) objects[2],
                (ExpandableLayout) objects[3], (RecyclerView) objects[4],
                (Button) objects[5]);
    }

    // Public.
    @Override
    public void setViewModel(CvvInputViewModel viewModel) {
        // Stores only. No expression of the layout reads viewModel.
        this.viewModel = viewModel;
    }

}
