/*
 * Holds the views of the adapter_available layout for a saved card's CVV entry, stored once in the
 * constructor and exposed as final public fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.CvvInputViewModel;

import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Base for the adapter_available layout, the CVV entry of a saved card. viewModel is its only
 * layout variable.
 */
public abstract class CvvInputBindingBase extends ViewDataBinding {

    public CvvInputBindingBase(final Object bindingComponent, final View view, final int localFieldCount,
                               final AppCompatButton appCompatButton,
                               final ConstraintLayout constraintLayout,
                               final EditText editText,
                               final ExpandableLayout expandableLayout,
                               final ImageView imageView, final ImageView imageView2,
                               final TextInputLayout textInputLayout,
                               final TextView textView) {
        super(bindingComponent, view, localFieldCount);
        // Arguments are stored by position: the ExpandableLayout goes into imagView, the first
        // ImageView into imgVisaInputCardTypeImg and the second into imgCvv, so a caller that
        // swaps the two image views still compiles.
        addCardPaymentButton = appCompatButton;
        cvvContainer = constraintLayout;
        cvvEditText = editText;
        imagView = expandableLayout;
        imgVisaInputCardTypeImg = imageView;
        imgCvv = imageView2;
        textinputCvv = textInputLayout;
        textInputCVV = textView;
    }

    // Fields.
    public final AppCompatButton addCardPaymentButton;
    public final ConstraintLayout cvvContainer;
    public final EditText cvvEditText;
    public final ExpandableLayout imagView;
    public final ImageView imgVisaInputCardTypeImg;
    public final ImageView imgCvv;
    /**
     * textinputCvv is the TextInputLayout and textInputCVV a plain TextView; the two names differ
     * only in letter case.
     */
    public final TextInputLayout textinputCvv;
    public final TextView textInputCVV;
    /**
     * Not final and not set here; assigning it directly runs none of setViewModel's code.
     */
    public CvvInputViewModel viewModel;

    // Abstracts.
    public abstract void setViewModel(CvvInputViewModel viewModel);

}
