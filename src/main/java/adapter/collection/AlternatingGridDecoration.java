/*
 * Sets spacing around items, which suits a two-column grid. Every item gets 16 px above and below.
 * Even adapter positions get 32 px on the left and 16 px on the right, and odd positions get the
 * reverse. If even positions sit in the left column, the outer edges and the middle gap all come
 * to 32 px.
 */
package adapter.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AlternatingGridDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int currentPosition = parent.getChildAdapterPosition(view);
        int spacing = 32;
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;
        if (currentPosition % 2 == 0) {
            outRect.right = spacing / 2;
        } else {
            outRect.right = spacing;
        }
        // A view with no adapter position returns -1, and -1 % 2 is -1, so it takes the
        // odd-position insets.
        if (currentPosition % 2 != 0) {
            outRect.left = spacing / 2;
        } else {
            outRect.left = spacing;
        }
    }



}
