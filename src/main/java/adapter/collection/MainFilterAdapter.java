/*
 * Lists the main filter categories and highlights the one whose index is in the shared
 * mainFilterPosition live data. Each holder gets an observer tied to the activity's lifecycle that
 * repaints its row whenever the selection changes. highlightObservers keeps at most one observer
 * per holder. Binding replaces the holder's observer, detaching removes it, and attaching adds it
 * back if it was removed. Row clicks go to the activity, which reads the filter and its position
 * from the row's tags.
 */
package adapter.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.collections.FiltersActivity;
import com.app.sugarcosmetics.entity.collection.MainFilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MainFilterAdapter extends RecyclerView.Adapter<MainFilterViewHolder> {

    public MainFilterModel selectedFilter;
    public final FiltersActivity activity;
    public final ArrayList<MainFilterModel> mainFilters;
    public final Boolean enabled;
    public final MutableLiveData<Integer> mainFilterPosition;
    /**
     * Keeps the observer currently registered for each holder, so rebinding or reattaching does
     * not pile up observers on the live data.
     */
    private final Map<MainFilterViewHolder, Observer<Integer>> highlightObservers = new HashMap<>();

    private void observeHighlight(MainFilterViewHolder holder, int position) {
        // The lambda captures the position given at bind time. When the activity is started,
        // LiveData passes its latest value to a new observer, so the row is painted right away.
        Observer<Integer> highlight = selectedPosition -> highlightSelected(position, holder, this, selectedPosition);
        Observer<Integer> previous = highlightObservers.put(holder, highlight);
        // Removing the old observer stops it from repainting this holder for a position it no
        // longer shows.
        if (previous != null) {
            this.mainFilterPosition.removeObserver(previous);
        }
        this.mainFilterPosition.observe(this.activity, highlight);
    }

    @Override
    public void onViewAttachedToWindow(MainFilterViewHolder holder) {
        if (!highlightObservers.containsKey(holder)) {
            // getAdapterPosition returns -1 when the holder has no position. The captured -1 then
            // matches no selection unless the live data holds -1.
            observeHighlight(holder, holder.getAdapterPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(MainFilterViewHolder holder) {
        // A detached row stops observing, and onViewAttachedToWindow adds it back.
        Observer<Integer> previous = highlightObservers.remove(holder);
        if (previous != null) {
            this.mainFilterPosition.removeObserver(previous);
        }
    }

    public final void setSelectedFilter(MainFilterModel selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    // Highlights the row when its position is the selected main filter position
    public static final void highlightSelected(int position,
                                               MainFilterViewHolder holderMain,
                                               MainFilterAdapter adapter,
                                               Integer selectedPosition) {
        // A null selection paints every row as unselected. With selection 2, row 2 gets an accent
        // bar, accent text and a white background, and each other row gets a white bar, black text
        // and the app background colour.
        if (selectedPosition == null || selectedPosition.intValue() != position) {
            View view = holderMain.itemView.findViewById(R.id.view);
            app.util.view.ViewExtensionsKt.setBackground(view, adapter.activity.getResources().getColor(com.paytm.pgsdk.R.color.white));
            View itemView = holderMain.itemView;
            app.util.view.ViewExtensionsKt.setBackground(itemView, adapter.activity.getResources().getColor(R.color.colorAppBackGround));
            app.util.view.ViewExtensionsKt.setTextColorValue((TextView) holderMain.itemView.findViewById(R.id.textview_filter), adapter.activity.getResources().getColor(com.paytm.pgsdk.R.color.black));
        } else {
            View view = holderMain.itemView.findViewById(R.id.view);
            app.util.view.ViewExtensionsKt.setBackground(view, adapter.activity.getResources().getColor(R.color.colorAccent));
            TextView textViewFilter = (TextView) holderMain.itemView.findViewById(R.id.textview_filter);
            app.util.view.ViewExtensionsKt.setTextColorValue(textViewFilter, adapter.activity.getResources().getColor(R.color.colorAccent));
            View itemView = holderMain.itemView;
            app.util.view.ViewExtensionsKt.setBackground(itemView, adapter.activity.getResources().getColor(R.color.colorWhite));
        }

    }

    @Override
    public int getItemCount() {
        ArrayList<MainFilterModel> filters = this.mainFilters;
        return filters != null ? filters.size() : 0;
    }

    @Override
    public void onBindViewHolder(MainFilterViewHolder holderMain, int position) {
        // The holder is kept out of the recycle pool, so RecyclerView does not reuse it for
        // another position.
        holderMain.setIsRecyclable(false);
        MainFilterModel filter = null;
        if (this.mainFilters != null) {
            filter = this.mainFilters.get(position);
        }

        if (filter != null) {
            filter.getCount();
        }

        TextView textViewFilter = (TextView) holderMain.itemView.findViewById(R.id.textview_filter);
        textViewFilter.setText(filter != null ? filter.getFilter_label() : null);
        // The activity's click handler reads the filter and its position from these tags.
        holderMain.itemView.setTag(R.string.tag_filters_key, filter);
        holderMain.itemView.setTag(R.string.tag_filters_key_position, Integer.valueOf(position));
        holderMain.itemView.setOnClickListener(this.activity);
        // Registered last, so the first highlight runs on a row whose text and tags are already
        // set.
        observeHighlight(holderMain, position);
    }

    @Override
    public MainFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_filters_main, parent, false);
        return new MainFilterViewHolder(view);
    }

    public MainFilterAdapter(FiltersActivity filtersActivity,
                             ArrayList<MainFilterModel> mainFilters,
                             Boolean enabled,
                             MutableLiveData<Integer> mainFilterPosition) {
        super();
        this.activity = filtersActivity;
        this.mainFilters = mainFilters;
        this.enabled = enabled;
        this.mainFilterPosition = mainFilterPosition;
    }
}
