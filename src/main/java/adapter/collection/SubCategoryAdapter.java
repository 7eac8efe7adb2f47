/*
 * Shows subcategory chips and highlights the chip whose position equals the value held in
 * selectedSubCategory. Each bind tags the chip layout with its CategoryData and position and
 * attaches the caller's click listener. It also registers an observer on selectedSubCategory, tied
 * to the activity's lifecycle, that restyles the chip whenever the value changes. chipObservers
 * keeps one observer per holder, so a recycled holder drops its old observer before it gets a new
 * one. Because of this, a chip is never restyled for a position it no longer shows.
 */
package adapter.collection;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.entity.collection.CategoryData;

import java.util.ArrayList;
import java.util.HashMap;

public final class SubCategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public MutableLiveData<Integer> selectedSubCategory;
    public final CollectionActivityV2 activity;
    public final ArrayList<CategoryData> categories;

    public SubCategoryAdapter(CollectionActivityV2 activity, ArrayList<CategoryData> categories, View.OnClickListener clickListener, MutableLiveData<Integer> selectedSubCategory) {
        this.activity = activity;
        this.categories = categories;
        this.clickListener = clickListener;
        this.selectedSubCategory = selectedSubCategory;

    }

    public View.OnClickListener clickListener;

    /**
     * Maps each holder to the observer registered at its latest bind, so that observer can be
     * removed when the holder is rebound.
     */
    private final HashMap<ItemViewHolder, Observer<Integer>> chipObservers = new HashMap<>();

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final CategoryData category = categories != null ? categories.get(position) : null;
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.textviewCategory)).setText(category != null ? category.getText() : null);
        View view2 = holder.itemView;
        ((ConstraintLayout) view2.findViewById(R.id.layout_subcategory)).setOnClickListener(clickListener);

        View view3 = holder.itemView;
        ((ConstraintLayout) view3.findViewById(R.id.layout_subcategory)).setTag(R.string.tag_collection_subcategory, category);
        View view4 = holder.itemView;
        ((ConstraintLayout) view4.findViewById(R.id.layout_subcategory)).setTag(R.string.tag_collection_subcategory_position, position);

        // The old observer captured the previous position. Without this removal, a recycled chip
        // would answer to both the old position and the new one.
        Observer<Integer> previousObserver = chipObservers.remove(holder);
        if (previousObserver != null) selectedSubCategory.removeObserver(previousObserver);
        Observer<Integer> chipObserver = observer -> {
            // The observer's argument is the selected position. A null value, or any value other
            // than this chip's position, gives the plain style. With a value of 3, only the chip
            // at position 3 turns black with white text.
            if (observer == null || observer != position) {
                View view5 = holder.itemView;
                TextView textviewCategory = (TextView) view5.findViewById(R.id.textviewCategory);
                // These null checks skip styling when the inflated layout has no textviewCategory
                // view.
                if (textviewCategory != null) {
                    Resources resources = activity.getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.drawable_rounded_corner_out_of_stock_vone);
                    textviewCategory.setBackground(drawable);
                }
                View view6 = holder.itemView;
                TextView textviewCategory2 = (TextView) view6.findViewById(R.id.textviewCategory);
                if (textviewCategory2 != null) {
                    Resources resources2 = activity.getResources();
                    app.util.view.ViewExtensionsKt.setTextColorValue(textviewCategory2, resources2.getColor(R.color.product_title));
                }
                View view7 = holder.itemView;
                TextView textviewCategory3 = (TextView) view7.findViewById(R.id.textviewCategory);
                // The padding is set again after setBackground, because setting a drawable with
                // padding replaces the view's padding with the drawable's own.
                if (textviewCategory3 != null) textviewCategory3.setPadding(20, 0, 20, 0);

            } else {
                View view5 = holder.itemView;
                TextView textviewCategory4 = (TextView) view5.findViewById(R.id.textviewCategory);
                if (textviewCategory4 != null) {
                    Resources resources3 = activity.getResources();
                    Drawable drawable2 = resources3.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone);
                    textviewCategory4.setBackground(drawable2);
                }

                View view6 = holder.itemView;
                TextView textviewCategory5 = (TextView) view6.findViewById(R.id.textviewCategory);
                if (textviewCategory5 != null) {
                    Resources resources4 = activity.getResources();
                    app.util.view.ViewExtensionsKt.setTextColorValue(textviewCategory5, resources4.getColor(com.paytm.pgsdk.R.color.white));
                }
                View view7 = holder.itemView;
                TextView textviewCategory6 = (TextView) view7.findViewById(R.id.textviewCategory);
                if (textviewCategory6 != null) textviewCategory6.setPadding(20, 0, 20, 0);
            }
        };
        chipObservers.put(holder, chipObserver);
        // LiveData passes its current value to a newly added observer once the activity is at
        // least started, so a chip is styled right after binding. Observers registered this way
        // are removed when the activity is destroyed.
        selectedSubCategory.observe(activity, chipObserver);

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collection_sub_category_layout, parent, false);
        return new ItemViewHolder(view);
    }


}
