/*
 * Binds the card row of the adapter_card layout and keeps its views as public fields for the code
 * that drives the row. The constructor only stores the views it is handed, and the static inflate
 * methods build the row from the layout and return it typed as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.CvvInputViewModel;
import binding.RootBinding;

import com.app.sugarcosmetics.R;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Base for the adapter_card layout, the card row: a title and the card number, CVV and continue
 * button that expand. viewModel is its only layout variable.
 */
public abstract class CardItemBinding extends RootBinding {

    public CardItemBinding(final Object bindingComponent, final View view, final TextView textView,
                           final ExpandableLayout expandable,
                           final EditCredit editCredit,
                           final EditText editText,
                           final Button button) {
        // Unlike the other bindings here, it passes no local field count to its RootBinding base.
        super(bindingComponent, view);
        textTitle = textView;
        expandableLayout = expandable;
        editCardNumber = editCredit;
        editCvv = editText;
        buttonContinue = button;
    }

    // Fields.
    public final TextView textTitle;
    public final ExpandableLayout expandableLayout;
    public final EditCredit editCardNumber;
    public final EditText editCvv;
    public final Button buttonContinue;
    /**
     * Public and not final; nothing in this class assigns it, and setting it directly runs none of
     * setViewModel's code.
     */
    public CvvInputViewModel viewModel;

    // Abstracts.
    public abstract void setViewModel(CvvInputViewModel viewModel);

    // Public statics.
    public static CardItemBinding inflateInternal(final LayoutInflater inflater, final ViewGroup viewGroup,
                                                  final boolean attachToParent,
                                                  final Object bindingComponent) {
        // The cast holds only if the binding made for adapter_card is a CardItemBinding; any other
        // type throws ClassCastException here.
        return (CardItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_card, viewGroup,
                attachToParent, bindingComponent);
    }

    public static CardItemBinding inflate(final LayoutInflater inflater, final ViewGroup viewGroup,
                                          final boolean attachToParent) {
        // Same as inflateInternal, using the default binding component from DataBindingUtil.
        return inflateInternal(inflater, viewGroup, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

}
