/*
 * Sets spacing around items, which suits a two-column staggered layout. Every item gets 32 px
 * above and no bottom inset. Even adapter positions get 16 px on the right and 8 px on the left,
 * and odd positions get 16 px on the left and 8 px on the right.
 */
package adapter.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int currentPosition = parent.getChildAdapterPosition(view);
        outRect.top = 16 * 2;
        if (currentPosition % 2 == 0) {
            outRect.right = 16;
        } else {
            outRect.right = 16 / 2;
        }
        if (currentPosition % 2 != 0) {
            outRect.left = 16;
        } else {
            outRect.left = 16 / 2;
        }
    }


}
