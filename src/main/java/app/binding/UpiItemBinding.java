/*
 * Base of the UPI row binding: the constructor stores the row's title, a plain View kept as
 * collapsedView, the ExpandableLayout, the app list and the continue button. The static helpers
 * inflate adapter_upi through data binding and cast the result to this type. viewModel starts
 * null; a caller supplies a CvvInputViewModel through the abstract setViewModel after inflating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.CvvInputViewModel;
import binding.RootBinding;

import com.app.sugarcosmetics.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Base for the adapter_upi layout, the UPI row: a title, the UPI apps, a continue button and the
 * part that expands. viewModel is its only layout variable.
 */
public abstract class UpiItemBinding extends RootBinding {

    /**
     * view2 is typed only as View, so any view type can be passed for collapsedView. The other
     * arguments land in their fields by position.
     */
    public UpiItemBinding(final Object bindingComponent, final View view, final TextView textView,
                          final View view2,
                          final ExpandableLayout expandable,
                          final RecyclerView recyclerView,
                          final Button button) {
        super(bindingComponent, view);
        textTitle = textView;
        collapsedView = view2;
        expandableLayout = expandable;
        recyclerUpiApps = recyclerView;
        buttonContinue = button;
    }

    // Fields.
    public final TextView textTitle;
    public final View collapsedView;
    public final ExpandableLayout expandableLayout;
    public final RecyclerView recyclerUpiApps;
    public final Button buttonContinue;
    public CvvInputViewModel viewModel;

    // Abstracts.
    public abstract void setViewModel(CvvInputViewModel viewModel);

    // Public statics.
    public static UpiItemBinding inflateInternal(final LayoutInflater inflater, final ViewGroup viewGroup,
                                                 final boolean attachToParent,
                                                 final Object bindingComponent) {
        // Throws ClassCastException if the binding generated for adapter_upi does not extend this
        // class.
        return (UpiItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_upi, viewGroup,
                attachToParent, bindingComponent);
    }

    public static UpiItemBinding inflate(final LayoutInflater inflater, final ViewGroup viewGroup,
                                         final boolean attachToParent) {
        // Uses the default DataBindingComponent, which is null unless one was installed app-wide.
        return inflateInternal(inflater, viewGroup, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

}
