/*
 * Gives every item 10 px above and below and 32 px on its right. The two parity checks cover every
 * position and set the same right inset, so the position does not change the result; the left
 * inset stays at zero.
 */
package adapter.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int currentPosition = parent.getChildAdapterPosition(view);
        int spacing = 5 * 2;
        outRect.top = spacing;
        outRect.bottom = spacing;
        if (currentPosition % 2 == 0) {
            outRect.right = 16 * 2;
        }
        if (currentPosition % 2 != 0) {
            outRect.right = 16 * 2;
        }
    }


}
