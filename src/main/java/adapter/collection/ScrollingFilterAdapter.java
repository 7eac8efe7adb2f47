/*
 * Shows tappable filter chips built from ScrollingFilterModel items and toggles each item's
 * selected flag on tap. A label containing a dash becomes a colour swatch plus a name. A tap
 * restyles the chip at once. When it selects a chip, the tap also adds the chip's label to
 * AppState's recent searches. On every tap the adapter updates selectedPositions and then pushes
 * that list, the tapped position and the new selected state into three MutableLiveData objects
 * supplied by the caller.
 */
package adapter.collection;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import app.main.AppState;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.entity.collection.ScrollingFilterModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ScrollingFilterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ItemViewHolder> {
    public final CollectionActivityV2 activity;
    /**
     * Receives the position of the most recently tapped chip, whether that tap selected it or
     * cleared it.
     */
    public MutableLiveData<Integer> selectedPosition;
    /**
     * Set to true after a tap that selects a chip and to false after one that clears it.
     */
    public MutableLiveData<Boolean> selected;
    /**
     * Receives the selectedPositions list object itself on every tap, so each value it holds is
     * the same instance, which changes in place.
     */
    public MutableLiveData<ArrayList<Integer>> selectedList;
    public String filterKey;
    public String filterValue;
    public final java.util.ArrayList<ScrollingFilterModel> items;
    /**
     * Positions selected by taps in this adapter, in tap order. It starts empty, even when some
     * items arrive already marked as selected.
     */
    public final ArrayList<Integer> selectedPositions;


    public ScrollingFilterAdapter(CollectionActivityV2 activity, java.util.ArrayList<ScrollingFilterModel> items,
                                  View.OnClickListener clickListener, MutableLiveData<Integer> isScrollingFilterItemSelectedPosition,
                                  MutableLiveData<Boolean> isScrollingFilterItemSelected,
                                  String filterKey, String filterValue,
                                  MutableLiveData<ArrayList<Integer>> scrollingFilterItemSelectedList) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
        this.selectedPosition = isScrollingFilterItemSelectedPosition;
        this.selected = isScrollingFilterItemSelected;
        this.filterKey = filterKey;
        this.filterValue = filterValue;
        this.selectedList = scrollingFilterItemSelectedList;
        selectedPositions = new ArrayList<>();
    }

    public View.OnClickListener clickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final ScrollingFilterModel item = items != null ? items.get(position) : null;
        // A label containing "-" holds a colour before the dash and the shown name after it
        boolean isColorKey = item != null && item.getFilter_label() != null
                && StringsKt.contains(item.getFilter_label(), "-", false);
        if (isColorKey) {
            // Only parts 0 and 1 are used. "#FF0000-Red" gives the colour "#FF0000" and the name
            // "Red", and anything after a second dash is dropped. If Color.parseColor does not
            // recognise part 0, the whole label is shown without a colour swatch.
            List<String> labels = StringsKt.split(item.getFilter_label(), new String[]{"-"}, false, 0);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.textviewName)).setText(labels.get(1));
            View view2 = holder.itemView;
            try {
                ((CardView) view2.findViewById(R.id.card_color)).setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(labels.get(0))));
                ((CardView) holder.itemView.findViewById(R.id.card_color)).setVisibility(View.VISIBLE);
            } catch (IllegalArgumentException e) {
                ((TextView) view.findViewById(R.id.textviewName)).setText(item.getFilter_label());
                ((CardView) holder.itemView.findViewById(R.id.card_color)).setVisibility(View.GONE);
            }

        } else {
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.textviewName)).setText(item != null ? item.getFilter_label() : null);
            ((CardView) holder.itemView.findViewById(R.id.card_color)).setVisibility(View.GONE);


        }

        // areEqual against true treats anything but true, including a null flag, as unselected.
        boolean isItemSelected = item != null && Intrinsics.areEqual(item.isSelected(), true);
        // The text colour and background are set on every bind, in both states, because a recycled
        // row still shows whatever style the previous item gave it.
        app.util.view.ViewExtensionsKt.setTextColorValue((TextView) holder.itemView.findViewById(R.id.textviewName),
                activity.getResources().getColor(isItemSelected ? com.paytm.pgsdk.R.color.white : com.paytm.pgsdk.R.color.black));
        ((ConstraintLayout) holder.itemView.findViewById(R.id.layout_scrolling_filter)).setBackground(activity.getResources().getDrawable(
                isItemSelected ? R.drawable.textview_rounded_corner_black_bg : R.drawable.textview_rounded_corners));

        ((ConstraintLayout) holder.itemView.findViewById(R.id.layout_scrolling_filter))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this bind's item and position. Only a flag that is
                        // exactly false leads to selection. A null flag takes the clear branch,
                        // which sets it to false, so that chip is selected on the second tap.
                        if (item != null ? Intrinsics.areEqual(item.isSelected(), false) : false) {
                            View view = holder.itemView;
                            TextView textviewName = (TextView) view.findViewById(R.id.textviewName);
                            Resources resources = activity.getResources();
                            app.util.view.ViewExtensionsKt.setTextColorValue(textviewName, resources.getColor(com.paytm.pgsdk.R.color.white));
                            View view2 = holder.itemView;
                            ConstraintLayout layoutScrollingFilter = (ConstraintLayout) view2.findViewById(R.id.layout_scrolling_filter);
                            Resources resources2 = activity.getResources();
                            Drawable drawable = resources2.getDrawable(R.drawable.textview_rounded_corner_black_bg);
                            layoutScrollingFilter.setBackground(drawable);
                            // The model flag changes too, so a later rebind draws the same state
                            // without any extra refresh.
                            item.setSelected(true);
                            ArrayList<String> recentSearches = AppState.getRecentSearches();
                            if (recentSearches != null) {
                                String it = item.getFilter_label();
                                // A null label is stored as the literal text "null".
                                recentSearches.add((it != null ? it : "null"));
                            }
                            // The position is the index captured at bind time, so it is only
                            // correct while the item has not moved since its last bind.
                            selectedPositions.add(position);
                            // The three values are set in this order. Tapping unselected position
                            // 2 while [0] is already chosen makes the list [0, 2], then sets
                            // selectedPosition to 2 and selected to true.
                            selectedList.setValue(selectedPositions);
                            selectedPosition.setValue(position);
                            selected.setValue(true);

                        } else {

                            View view3 = holder.itemView;
                            TextView textviewName2 = (TextView) view3.findViewById(R.id.textviewName);
                            Resources resources3 = activity.getResources();
                            app.util.view.ViewExtensionsKt.setTextColorValue(textviewName2, resources3.getColor(com.paytm.pgsdk.R.color.black));
                            View view4 = holder.itemView;
                            ConstraintLayout layoutScrollingFilter2 = (ConstraintLayout) view4.findViewById(R.id.layout_scrolling_filter);
                            Resources resources4 = activity.getResources();
                            Drawable drawable2 = resources4.getDrawable(R.drawable.textview_rounded_corners);
                            layoutScrollingFilter2.setBackground(drawable2);
                            if (item != null)
                                item.setSelected(false);

                            // Integer.valueOf makes this a removal by value. With list [3, 5],
                            // clearing position 5 leaves [3], whereas remove with a plain int 5
                            // would treat 5 as an index and throw.
                            selectedPositions.remove(Integer.valueOf(position));
                            selectedList.setValue(selectedPositions);
                            selectedPosition.setValue(position);
                            selected.setValue(false);
                        }
                    }
                });


    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because the RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_scrolling_filter_layout, parent, false);
        return new ItemViewHolder(view);
    }
}
