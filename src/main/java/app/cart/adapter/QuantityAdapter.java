/*
 * Shows quantity choices as text rows, highlights the one whose text matches selectedQuantity, and
 * routes every row's clicks to the quantity dialog. Values are compared as strings, so the caller
 * sets selectedQuantity and quantityDialog before rows bind. Each row also carries its quantity
 * string as a tag for the click handler.
 */
package app.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment;

import viewholder.QuantityViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class QuantityAdapter extends RecyclerView.Adapter<QuantityViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never reached with a
     * null list.
     */
    public final ArrayList<Integer> quantities;
    public final HomeScreenActivity homeScreenActivity;
    public Integer defaultQuantity;
    /**
     * Compared as text against each row's value; null highlights no row.
     */
    public String selectedQuantity;
    public CartQuantityBottomSheetDialogFragment quantityDialog;

    public QuantityAdapter(HomeScreenActivity homeScreenActivity, ArrayList<Integer> quantities) {
        Intrinsics.checkNotNullParameter(homeScreenActivity, "homeScreenActivity");
        this.homeScreenActivity = homeScreenActivity;
        this.quantities = quantities;
        defaultQuantity = 0;
    }

    @Override
    public int getItemCount() {

        ArrayList<Integer> quantities = this.quantities;
        if (quantities != null) {
            return quantities.size();
        }
        return 0;

    }

    @Override
    public void onBindViewHolder(QuantityViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // String.valueOf turns 3 into "3"; a null entry in the list becomes the text "null".
        String quantity = String.valueOf(quantities != null ? quantities.get(position) : null);

        // Example: selectedQuantity "2" with list [1, 2, 3] gives row "2" a primary background
        // with white text, and rows "1" and "3" the inverse colours.
        if (Intrinsics.areEqual(quantity, selectedQuantity)) {
            holder.itemView.findViewById(R.id.textview_qunatity).setBackgroundColor(homeScreenActivity.getResources().getColor(R.color.colorPrimary));
            ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setTextColor(homeScreenActivity.getResources().getColor(R.color.colorWhite));
        } else {
            holder.itemView.findViewById(R.id.textview_qunatity).setBackgroundColor(homeScreenActivity.getResources().getColor(R.color.colorWhite));
            ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setTextColor(homeScreenActivity.getResources().getColor(R.color.colorPrimary));
        }

        ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setText(quantity);
        ((TextView) holder.itemView.findViewById(R.id.textview_qunatity)).setOnClickListener(quantityDialog);
        // The tag holds the same string shown in the row, e.g. "2", not the Integer.
        holder.itemView.findViewById(R.id.textview_qunatity).setTag(R.string.tag_quantity, quantity);

    }
    /**
     * This method creates a new ViewHolder with the quantity layout
     *
     * @param parent   parent ViewGroup of the RecyclerView
     * @param viewType type of the view
     */
    @Override
    public QuantityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_quantity, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new QuantityViewHolder(view);
    }

    /**
     * Stored for binding; rows bound before this call keep a null click listener until they are
     * rebound.
     */
    public final void setQuantityDialog(CartQuantityBottomSheetDialogFragment cartQuantityBottomSheetDialogFragment) {
        Intrinsics.checkNotNullParameter(cartQuantityBottomSheetDialogFragment, "cartQuantityBottomSheetDialogFragment");
        this.quantityDialog = cartQuantityBottomSheetDialogFragment;
    }

    /**
     * Only stores the value; already bound rows keep their old highlight until the adapter
     * refreshes them.
     */
    public final void setSelectedQuantity(String selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }
}
