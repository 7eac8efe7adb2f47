/*
 * Wraps a sort row's view; SortTypeAdapter and SortingAdapter both create it.
 */
package adapter.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SortViewHolder extends RecyclerView.ViewHolder {
    public SortViewHolder(View itemView) {
        super(itemView);
    }
}
