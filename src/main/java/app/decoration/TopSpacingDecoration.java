/*
 * Adds a fixed 20-pixel gap above each RecyclerView item, not scaled for screen density; the
 * superclass call leaves the other three offsets at zero.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = 20;
    }


}
