/*
 * Gives every RecyclerView item a fixed 20-pixel top offset, not scaled for screen density; the
 * superclass call leaves the left, right and bottom offsets at zero.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TopPaddingDecoration extends RecyclerView.ItemDecoration {



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = 20;
    }





}
