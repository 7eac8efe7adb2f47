/*
 * Binds a preferred-card row: eight view ids in the static table get slots 1 to 8, mapBindings
 * fills a nine-slot array from the root, and the second constructor hands slots 1 to 8 to the base
 * class in that order, so the table and the cast list must change together.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.PreferredCardItemBinding;
import app.viewmodel.CvvInputViewModel;

import com.app.sugarcosmetics.R;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The adapter_preferred_card layout binds no expression; viewModel is only stored. Slot 0 is the
 * root, found by tag; slots 1 to 8 are found by view id.
 */
public class AdapterPreferredCardBinding extends PreferredCardItemBinding {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Nothing is included, so mapBindings needs only the root tag and the ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        AdapterPreferredCardBinding.sViewsWithIds.put(R.id.text_title, 1);
        AdapterPreferredCardBinding.sViewsWithIds.put(R.id.text_subtitle, 2);
        AdapterPreferredCardBinding.sViewsWithIds.put(R.id.image_logo, 3);
        AdapterPreferredCardBinding.sViewsWithIds.put(R.id.expandable_layout, 4);
        AdapterPreferredCardBinding.sViewsWithIds.put(R.id.edit_card_number, 5);
        AdapterPreferredCardBinding.sViewsWithIds.put(R.id.edit_cvv, 6);
        AdapterPreferredCardBinding.sViewsWithIds.put(R.id.checkbox_save_card, 7);
        // The highest slot here, 8, sets the array size of nine passed below.
        AdapterPreferredCardBinding.sViewsWithIds.put(R.id.button_continue, 8);
    }

    // Constructor.
    public AdapterPreferredCardBinding(final DataBindingComponent component, final View root) {
        // Nine slots: the root plus the table's eight ids.
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    public AdapterPreferredCardBinding(DataBindingComponent component, View view, Object[] objects) {
        // Argument order follows slot order; the first two are both TextViews, so swapping ids 1
        // and 2 would swap title and subtitle without any cast error.
        super(component, view,
                (TextView) objects[1], (TextView) objects[2],
                (ImageView) objects[3], (ExpandableLayout) objects[4],
                (EditCredit) objects[5], (EditText) objects[6],
                (CheckBox) objects[7], (Button) objects[8]);
    }

    // Public.
    @Override
    public void setViewModel(CvvInputViewModel viewModel) {
        // Stores only. No expression of the layout reads viewModel.
        this.viewModel = viewModel;
    }

}
