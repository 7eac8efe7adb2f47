/*
 * Holds one banner row's view for a RecyclerView and adds nothing to the base class.
 */
package adapter.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View view) {
        super(view);
    }
}
