/*
 * Holds one filter-value row's view for FilterChildAdapter and adds nothing to the base class.
 */
package adapter.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FilterChildViewHolder extends RecyclerView.ViewHolder {

    public FilterChildViewHolder(View itemView) {
        super(itemView);
    }
}
