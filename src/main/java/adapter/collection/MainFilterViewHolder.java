/*
 * Holds one main-filter row's view for MainFilterAdapter and adds nothing to the base class.
 */
package adapter.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MainFilterViewHolder extends RecyclerView.ViewHolder {

    public MainFilterViewHolder(View itemView) {
        super(itemView);
    }
}
