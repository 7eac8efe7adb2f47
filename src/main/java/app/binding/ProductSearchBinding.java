/*
 * Abstract data-binding holder for a search form. It has a card, two text input fields with their
 * input layouts, two text labels, and one bound ProductScreenViewModel whose setter a subclass
 * must supply. The constructor fixes the views; only viewModel can change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ProductSearchBinding extends ViewDataBinding {

    /**
     * Arguments are stored by position. The first edit text and first input layout become
     * searchField and searchLayout; the second ones become quantityField and quantityLayout.
     * Swapping same-typed arguments binds the wrong widgets with no error.
     */
    public ProductSearchBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                final CardView cardView,
                                final TextInputEditText textInputEditText,
                                final TextInputEditText textInputEditText2,
                                final TextInputLayout textInputLayout,
                                final TextInputLayout textInputLayout2,
                                final TextView textView, final TextView textView2) {
        super(bindingComponent, view, localFieldCount);
        this.cardView = cardView;
        searchField = textInputEditText;
        quantityField = textInputEditText2;
        searchLayout = textInputLayout;
        quantityLayout = textInputLayout2;
        labelOne = textView;
        labelTwo = textView2;
    }

    // Fields.
    public final CardView cardView;
    public final TextInputEditText searchField;
    public final TextInputEditText quantityField;
    public final TextInputLayout searchLayout;
    public final TextInputLayout quantityLayout;
    public final TextView labelOne;
    public final TextView labelTwo;
    /**
     * Public and non-final. Assigning it directly bypasses setViewModel, so whatever rebind the
     * subclass's setter requests does not happen.
     */
    public ProductScreenViewModel viewModel;

    // Abstracts.
    public abstract void setViewModel(ProductScreenViewModel viewModel);

}
