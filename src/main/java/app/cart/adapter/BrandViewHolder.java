/*
 * Holds one RecyclerView row view; rootView points at the same View passed to the base class and
 * stored as itemView.
 */
package app.cart.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class BrandViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public BrandViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        rootView = view;
    }
}
