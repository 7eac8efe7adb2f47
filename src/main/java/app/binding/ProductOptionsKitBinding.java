/*
 * Base of the kit-selection row binding. It extends ViewDataBinding directly with a
 * caller-supplied localFieldCount rather than going through RootBinding. It stores the row's five
 * views and leaves the kit field to the abstract setOptionsKit. Unlike the sibling bindings, it
 * declares no inflate helpers.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;

/**
 * Base for the adapter_product_with_selection row: a kit's image, product title and title. kit is
 * its only layout variable.
 */
public abstract class ProductOptionsKitBinding extends ViewDataBinding {

    public ProductOptionsKitBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                    final ConstraintLayout constraintLayout,
                                    final AppCompatImageView imageView,
                                    final TextView textView, final TextView textView2,
                                    final View view2) {
        // localFieldCount sizes ViewDataBinding's table of observed fields for this layout.
        super(bindingComponent, view, localFieldCount);
        rootLayout = constraintLayout;
        productImage = imageView;
        productTitleText = textView;
        titleText = textView2;
        separator = view2;
    }

    // Fields.
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView productImage;
    public final TextView productTitleText;
    public final TextView titleText;
    public final View separator;
    /**
     * Public and null until assigned. The setter is named setOptionsKit, not setKit, so look for
     * it under that name.
     */
    public ProductOptionsKit kit;

    // Abstracts.
    public abstract void setOptionsKit(ProductOptionsKit kit);

}
