/*
 * Gives every item left and right insets from the tewnty_four_dp dimension. Only the item whose
 * adapter position equals bottomPosition also gets a bottom inset, taken from the fifteen_dp
 * dimension. A null bottomPosition means no item gets a bottom inset.
 */
package adapter.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class LastItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final Integer bottomPosition;

    public LastItemSpacingDecoration(Integer bottomPosition) {
        this.bottomPosition = bottomPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = view.getResources().getDimensionPixelSize(R.dimen.tewnty_four_dp);
        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.tewnty_four_dp);
        int currentPosition = parent.getChildAdapterPosition(view);
        Integer num = this.bottomPosition;
        // The null check comes first because comparing a null Integer with an int would unbox it
        // and throw.
        if (num != null && currentPosition == num) {
            outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.fifteen_dp);
        }
    }


}
