/*
 * Wraps an inflated row view as a ViewHolder without caching any child views.
 */
package adapter.collection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}
