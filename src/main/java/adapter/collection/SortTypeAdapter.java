/*
 * Lists sort options in a bottom sheet and styles the row whose label equals selectedLabel,
 * comparing case-sensitively. The highlight (the ic_sort_background background and white text) is
 * applied only for four exact labels; a matching row with any other label gets no styling. Each
 * row and its text view both carry the SortType as a tag and share the fragment as their click
 * listener. The fragment therefore must implement View.OnClickListener and can read the tapped
 * option from the clicked view.
 */
package adapter.collection;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.CollectionBottomSheetDialogFragment;
import com.app.sugarcosmetics.entity.sort.SortType;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class SortTypeAdapter extends RecyclerView.Adapter<SortViewHolder> {
    public final CollectionBottomSheetDialogFragment fragment;
    public final java.util.ArrayList<SortType> sortTypes;
    public String selectedLabel;

    public SortTypeAdapter(CollectionBottomSheetDialogFragment fragment, java.util.ArrayList<SortType> sortTypes) {
        this.fragment = fragment;
        this.sortTypes = sortTypes;
        // Starting with an empty label means no row is highlighted, unless a SortType has an empty
        // label.
        selectedLabel = "";
    }

    /**
     * Only stores the label. Rows that are already bound keep their look until they are bound
     * again.
     */
    public final void setSelectedLabel(String selectedLabel) {
        this.selectedLabel = selectedLabel;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        Integer it = sortTypes != null ? sortTypes.size() : null;
        return it != null ? it : 0;
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        SortType sortType = sortTypes != null ? sortTypes.get(position) : null;
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.textview_filter)).setText(sortType != null ? sortType.getLabel() : null);
        // The Kotlin equals is null-safe, and passing false keeps it case-sensitive. "relevance"
        // would not match "Relevance", and two null labels count as equal.
        if (StringsKt.equals(selectedLabel, sortType != null ? sortType.getLabel() : null, false)) {
            Resources it = holder.itemView.getResources();
            // The colour is null only when the view has no Resources, and in that case no styling
            // is applied.
            Integer color = it != null ? Integer.valueOf(it.getColor(com.paytm.pgsdk.R.color.white)) : null;
            if (color != null) {
                // All four branches apply the same background and white text. A label outside
                // these exact strings gets no highlight even when it is selected.
                if (StringsKt.equals(sortType != null ? sortType.getLabel() : null, "Relevance", false)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_filter)).setBackgroundResource(R.drawable.ic_sort_background);
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.textview_filter);
                    app.util.view.ViewExtensionsKt.setTextColorValue(textView, color.intValue());
                } else if (StringsKt.equals(sortType != null ? sortType.getLabel() : null, "Price: Low to High", false)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_filter)).setBackgroundResource(R.drawable.ic_sort_background);
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.textview_filter);
                    app.util.view.ViewExtensionsKt.setTextColorValue(textView, color.intValue());
                } else if (StringsKt.equals(sortType != null ? sortType.getLabel() : null, "Price: High to Low", false)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_filter)).setBackgroundResource(R.drawable.ic_sort_background);
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.textview_filter);
                    app.util.view.ViewExtensionsKt.setTextColorValue(textView, color.intValue());
                } else if (StringsKt.equals(sortType != null ? sortType.getLabel() : null, "Highest Rated", false)) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_filter)).setBackgroundResource(R.drawable.ic_sort_background);
                    TextView textView = (TextView) holder.itemView.findViewById(R.id.textview_filter);
                    app.util.view.ViewExtensionsKt.setTextColorValue(textView, color.intValue());
                }
            }
        }
        // The tag key is a string resource id. Both the row and its text view get the same
        // SortType, so whichever view receives the tap, the fragment gets the option.
        holder.itemView.setTag(R.string.tag_clicked_filter, sortType);
        holder.itemView.setOnClickListener(fragment);
        ((TextView) holder.itemView.findViewById(R.id.textview_filter)).setTag(R.string.tag_clicked_filter, sortType);
        ((TextView) holder.itemView.findViewById(R.id.textview_filter)).setOnClickListener(fragment);
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false, so the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collection_bottom_sheet, parent, false);
        return new SortViewHolder(view);
    }


}
