/*
 * Base of the saved-card row binding: the constructor pins the row's eight views into final
 * fields, and the static inflate helpers produce a concrete subclass by inflating
 * adapter_preferred_card through data binding. Callers inflate first and then hand a
 * CvvInputViewModel to the abstract setViewModel. The viewModel field starts null and nothing in
 * this base assigns it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.CvvInputViewModel;
import binding.RootBinding;

import com.app.sugarcosmetics.R;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Base for the adapter_preferred_card layout, the saved-card row: title, subtitle, logo and the
 * card fields that expand. viewModel is its only layout variable.
 */
public abstract class PreferredCardItemBinding extends RootBinding {

    /**
     * Views are assigned by position, not by type: the two TextViews go to title and then
     * subtitle, so swapping those arguments still compiles but crosses the fields.
     */
    public PreferredCardItemBinding(final Object bindingComponent, final View view, final TextView textView,
                                    final TextView textView2,
                                    final ImageView imageView,
                                    final ExpandableLayout expandable,
                                    final EditCredit editCredit,
                                    final EditText editText,
                                    final CheckBox checkBox,
                                    final Button button) {
        super(bindingComponent, view);
        textTitle = textView;
        textSubtitle = textView2;
        imageLogo = imageView;
        expandableLayout = expandable;
        editCardNumber = editCredit;
        editCvv = editText;
        checkboxSaveCard = checkBox;
        buttonContinue = button;
    }

    // Fields.
    public final TextView textTitle;
    public final TextView textSubtitle;
    public final ImageView imageLogo;
    public final ExpandableLayout expandableLayout;
    public final EditCredit editCardNumber;
    public final EditText editCvv;
    public final CheckBox checkboxSaveCard;
    public final Button buttonContinue;
    /**
     * Public and mutable, unlike the view fields. It is null until something assigns it, so code
     * that reads it early must allow for null.
     */
    public CvvInputViewModel viewModel;

    // Abstracts.
    public abstract void setViewModel(CvvInputViewModel viewModel);

    // Public statics.
    public static PreferredCardItemBinding inflateInternal(final LayoutInflater inflater, final ViewGroup viewGroup,
                                                           final boolean attachToParent,
                                                           final Object bindingComponent) {
        // ViewDataBinding.inflateInternal builds the binding class registered for
        // adapter_preferred_card. The cast throws ClassCastException if that class does not extend
        // this one.
        return (PreferredCardItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_preferred_card, viewGroup,
                attachToParent, bindingComponent);
    }

    public static PreferredCardItemBinding inflate(final LayoutInflater inflater, final ViewGroup viewGroup,
                                                   final boolean attachToParent) {
        // Uses the app-wide default DataBindingComponent, which is null unless one was installed
        // through DataBindingUtil.setDefaultComponent.
        return inflateInternal(inflater, viewGroup, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

}
