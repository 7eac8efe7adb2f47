/*
 * Binds Sorting models into rows of the collection screen's sort list. Each row is styled from its
 * model's own isSelected flag: a selected row gets the colorCollectionSortBg background and the
 * selected icon, and any other row gets a white background and the plain icon. Every bind tags the
 * row layout with its model and position and attaches the caller's listener. The adapter never
 * changes a flag itself, so a new selection only appears after the rows are bound again.
 */
package adapter.collection;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.entity.collection.Sorting;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class SortingAdapter extends RecyclerView.Adapter<SortViewHolder> {
    public final CollectionActivityV2 context;
    public final ArrayList<Sorting> sortings;
    public String sortTag = "";

    public SortingAdapter(CollectionActivityV2 context, ArrayList<Sorting> sortings, View.OnClickListener clickListener) {
        this.context = context;
        this.sortings = sortings;
        this.clickListener = clickListener;
    }

    public View.OnClickListener clickListener;

    @Override
    public int getItemCount() {
        Integer it = sortings != null ? sortings.size() : null;
        return it != null ? it : 0;
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        Sorting model = sortings != null ? sortings.get(position) : null;
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.textview_filter)).setText(model != null ? model.getSorting_label() : null);
        // A null model or a null flag is drawn as unselected.
        if (model != null ? Intrinsics.areEqual(model.isSelected(), true) : false) {
            Resources it = holder.itemView.getResources();
            if (it != null) {
                it.getColor(com.paytm.pgsdk.R.color.white);
            }
            View view = holder.itemView;
            ConstraintLayout layoutSortMain = (ConstraintLayout) view.findViewById(R.id.layout_sort_main);
            // This setBackground extension takes a colour int rather than a drawable.
            app.util.view.ViewExtensionsKt.setBackground(layoutSortMain, context.getResources().getColor(R.color.colorCollectionSortBg));
            View view2 = holder.itemView;
            ((ImageView) view2.findViewById(R.id.img_sort_selection)).setImageDrawable(context.getResources().getDrawable(R.drawable.collection_sort_selected_icon));
        } else {
            // The unselected branch resets both the background and the icon, because a recycled
            // row may still show the selected style.
            View view = holder.itemView;
            ConstraintLayout layoutSortMain2 = (ConstraintLayout) view.findViewById(R.id.layout_sort_main);
            app.util.view.ViewExtensionsKt.setBackground(layoutSortMain2, context.getResources().getColor(com.paytm.pgsdk.R.color.white));
            View view2 = holder.itemView;
            ((ImageView) view2.findViewById(R.id.img_sort_selection)).setImageDrawable(context.getResources().getDrawable(R.drawable.collection_sort_icon));
        }
        View view3 = holder.itemView;
        ((ConstraintLayout) view3.findViewById(R.id.layout_sort_main)).setTag(R.string.tag_clicked_sort, model);
        // The position stored here is the index at bind time; it is boxed, so a reader gets an
        // Integer back from the tag.
        View view4 = holder.itemView;
        ((ConstraintLayout) view4.findViewById(R.id.layout_sort_main)).setTag(R.string.tag_clicked_sort_position, position);
        // Every row shares one listener, which can tell rows apart only by the two tags set just
        // above.
        View view5 = holder.itemView;
        ((ConstraintLayout) view5.findViewById(R.id.layout_sort_main)).setOnClickListener(clickListener);
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collection_sort_layout, parent, false);
        return new SortViewHolder(view);
    }


}
