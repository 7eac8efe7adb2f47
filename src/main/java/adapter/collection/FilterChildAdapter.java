/*
 * Shows the values of one filter as checkbox rows. Under the main filter named "Colour" each value
 * is split into a label and a colour swatch. The main filter name is read from live data at each
 * bind, and row checks and clicks go to the FiltersActivity. The activity gets the row's
 * FilterConvertedObject from tags on both the checkbox and the row body. setFilters swaps the list
 * but does not notify, so the caller must refresh the adapter.
 */
package adapter.collection;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.FiltersActivity;
import com.app.sugarcosmetics.entity.FilterConvertedObject;

import java.util.ArrayList;
import java.util.List;

public final class FilterChildAdapter extends RecyclerView.Adapter<FilterChildViewHolder> {

    public boolean selectionEnabled;
    public ArrayList<FilterConvertedObject> filters;
    public final FiltersActivity activity;
    /**
     * Read once per bind and not observed, so a change of main filter shows only when rows are
     * bound again.
     */
    public final MutableLiveData<String> selectedMainFilter;

    public final ArrayList<FilterConvertedObject> getFilters() {
        return this.filters;
    }

    public final void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
    }

    public final void setFilters(ArrayList<FilterConvertedObject> filters) {
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        if (this.filters != null) {
            ArrayList<FilterConvertedObject> currentFilters = this.filters;
            // A null list gives zero rows.
            Integer size = currentFilters != null ? currentFilters.size() : null;
            if (size != null) {
                return size;
            }
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(FilterChildViewHolder holder, int position) {
        ArrayList<FilterConvertedObject> currentFilters = this.filters;
        Boolean valueSelected = null;
        FilterConvertedObject filter;
        if (currentFilters != null) {
            filter = currentFilters.get(position);
        } else {
            filter = null;
        }

        LiveData mainFilter = this.selectedMainFilter;
        String value;
        String mainFilterName;
        // The value is trimmed, so " Colour " still selects the colour layout.
        if (mainFilter != null && (value = (String) mainFilter.getValue()) != null) {
            mainFilterName = kotlin.text.StringsKt.trim((CharSequence) value).toString();
        } else {
            mainFilterName = null;
        }

        // The comparison is case-sensitive, and a null name never matches "Colour".
        if (kotlin.text.StringsKt.equals(mainFilterName, "Colour", false)) {
            // Colour values come as "name-#colour"
            String filterValue = filter != null ? filter.getValue() : null;
            // The colour follows the last hyphen, so the name may contain hyphens; with no hyphen
            // the whole value is the label and no swatch is shown.
            // For "Red-#FF0000" the label is "Red" and the swatch is #FF0000.
            int dash = filterValue.lastIndexOf('-');
            ((TextView) holder.itemView.findViewById(R.id.textview_filter))
                    .setText(dash >= 0 ? filterValue.substring(0, dash) : filterValue);
            // Color.parseColor throws IllegalArgumentException when the text after the hyphen is
            // not a colour it knows.
            if (dash >= 0) {
                ((CardView) holder.itemView.findViewById(R.id.card_color)).setVisibility(View.VISIBLE);
                CardView cardColor = (CardView) holder.itemView.findViewById(R.id.card_color);
                app.util.view.ViewExtensionsKt.setBackground(cardColor, Color.parseColor(filterValue.substring(dash + 1)));
            } else {
                ((CardView) holder.itemView.findViewById(R.id.card_color)).setVisibility(View.GONE);
            }
        } else {
            ((CardView) holder.itemView.findViewById(R.id.card_color)).setVisibility(View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.textview_filter))
                    .setText(filter != null ? filter.getValue() : null);
        }

        if (filter != null) {
            // valueSelected stays null when there is no filter object for the row.
            valueSelected = filter.isValueSelected();
        }

        // A reused row still has the listener and tag of the value it showed before: the
        // listener goes until the new tag is set, so setting the check reports no change.
        ((CheckBox) holder.itemView.findViewById(R.id.checkbox_filter)).setOnCheckedChangeListener(null);
        // With no selection value, the checked and clickable state of the reused row are left as
        // they were.
        if (valueSelected != null) {
            ((CheckBox) holder.itemView.findViewById(R.id.checkbox_filter)).setChecked(valueSelected);
            ((ConstraintLayout) holder.itemView.findViewById(R.id.child)).setClickable(valueSelected);
        }

        ((CheckBox) holder.itemView.findViewById(R.id.checkbox_filter))
                .setTag(R.string.tag_filter_converted_object, filter);
        ((ConstraintLayout) holder.itemView.findViewById(R.id.child))
                .setTag(R.string.tag_filter_converted_object, filter);
        CheckBox checkBoxFilter = (CheckBox) holder.itemView.findViewById(R.id.checkbox_filter);
        // The listener is put back only after the check state is set, so binding itself never
        // reports a change.
        checkBoxFilter.setOnCheckedChangeListener(this.activity);
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.itemView.findViewById(R.id.child);
        constraintLayout.setOnClickListener(this.activity);
    }

    @Override
    public FilterChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.adapter_filters_child, parent, false);
        return new FilterChildViewHolder(itemView);
    }

    public FilterChildAdapter(FiltersActivity filtersActivity,
                              ArrayList<FilterConvertedObject> filters,
                              MutableLiveData<String> selectedMainFilter) {
        super();
        this.activity = filtersActivity;
        this.filters = filters;
        this.selectedMainFilter = selectedMainFilter;
    }
}
