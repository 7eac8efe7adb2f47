/*
 * Binds a saved-card row to the base class's view fields: the static table gives five view ids
 * their slots, mapBindings fills a six-slot array from the root view, and the second constructor
 * casts slots 1 to 5, in that order, to the types the base class takes.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CardItemBinding;
import app.viewmodel.CvvInputViewModel;

import com.app.sugarcosmetics.R;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * The adapter_card layout binds no expression; viewModel is only stored. Slot 0 is the root, found
 * by tag; slots 1 to 5 are found by view id.
 */
public class AdapterCardBinding extends CardItemBinding {

    // Fields.
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so mapBindings finds views only by the root tag and by the ids
        // below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        AdapterCardBinding.sViewsWithIds.put(R.id.text_title, 1);
        AdapterCardBinding.sViewsWithIds.put(R.id.expandable_layout, 2);
        AdapterCardBinding.sViewsWithIds.put(R.id.edit_card_number, 3);
        AdapterCardBinding.sViewsWithIds.put(R.id.edit_cvv, 4);
        AdapterCardBinding.sViewsWithIds.put(R.id.button_continue, 5);
    }

    // Constructor.
    public AdapterCardBinding(final DataBindingComponent component, final View root) {
        // Six slots: the root in slot 0 and the five ids of the table.
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * A slot holding a view of another type fails its cast here with a ClassCastException.
     */
    public AdapterCardBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view,
                (TextView) objects[1], (ExpandableLayout) objects[2],
                (EditCredit) objects[3], (EditText) objects[4],
                (Button) objects[5]);
    }

    // Public.
    @Override
    public void setViewModel(CvvInputViewModel viewModel) {
        // Stores only. No expression of the layout reads viewModel.
        this.viewModel = viewModel;
    }

}
