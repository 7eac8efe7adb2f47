/*
 * Base of the preferred-UPI row binding: the constructor stores the row's five views in final
 * fields, and inflate or inflateInternal inflates adapter_preferred_upi through data binding and
 * casts the result to this type. The viewModel field starts null and nothing here assigns it; a
 * caller passes a CvvInputViewModel to the abstract setViewModel after inflating.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.CvvInputViewModel;
import binding.RootBinding;

import com.app.sugarcosmetics.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Base for the adapter_preferred_upi layout, the preferred UPI row: title, subtitle, logo and the
 * UPI apps that expand. viewModel is its only layout variable.
 */
public abstract class PreferredUpiItemBinding extends RootBinding {

    /**
     * textView becomes the title and textView2 the subtitle. The mapping is positional, so the two
     * same-typed arguments must not be swapped.
     */
    public PreferredUpiItemBinding(final Object bindingComponent, final View view, final TextView textView,
                                   final TextView textView2,
                                   final ImageView imageView,
                                   final ExpandableLayout expandable,
                                   final RecyclerView recyclerView) {
        super(bindingComponent, view);
        textTitle = textView;
        textSubtitle = textView2;
        imageLogo = imageView;
        expandableLayout = expandable;
        recyclerUpiApps = recyclerView;
    }

    // Fields.
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final ImageView imageLogo;
    public final ExpandableLayout expandableLayout;
    public final RecyclerView recyclerUpiApps;
    /**
     * Null until assigned, and unlike the final view fields it can change after construction.
     */
    public CvvInputViewModel viewModel;

    // Abstracts.
    public abstract void setViewModel(CvvInputViewModel viewModel);

    // Public statics.
    public static PreferredUpiItemBinding inflateInternal(final LayoutInflater inflater, final ViewGroup viewGroup,
                                                          final boolean attachToParent,
                                                          final Object bindingComponent) {
        // Throws ClassCastException if the binding generated for adapter_preferred_upi is not a
        // subclass of this one.
        return (PreferredUpiItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_preferred_upi, viewGroup,
                attachToParent, bindingComponent);
    }

    public static PreferredUpiItemBinding inflate(final LayoutInflater inflater, final ViewGroup viewGroup,
                                                  final boolean attachToParent) {
        // Passes DataBindingUtil's default component, which is null unless the app installed one.
        return inflateInternal(inflater, viewGroup, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

}
