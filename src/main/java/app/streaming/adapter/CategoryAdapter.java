/*
 * Binds a list of user feed entries to rows that show the customer name, the title and a thumbnail
 * with rounded corners. Taps on a row go to the owning activity. onCreateViewHolder inflates each
 * row and onBindViewHolder fills it. Each bound row also carries the whole list and its own
 * position as view tags, so a listener that reads the tags can find the tapped entry. updateFeeds
 * swaps in a new list and lets DiffUtil send per-item change events instead of a full refresh.
 */
package app.streaming.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import adapter.collection.ItemViewHolder;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final SugarStreamingSavedVideosActivity activity;
    public final SugarStreamingCategoryViewModel categoriesViewModel;
    /**
     * Replaced as a whole by updateFeeds. A null list is allowed and counts as zero rows.
     */
    public List<UserFeed> userFeeds;

    public CategoryAdapter(SugarStreamingSavedVideosActivity activity, List<UserFeed> userFeeds, SugarStreamingCategoryViewModel categoriesViewModel) {
        this.activity = activity;
        this.userFeeds = userFeeds;
        this.categoriesViewModel = categoriesViewModel;
    }

    @Override
    public int getItemCount() {
        List<UserFeed> list = this.userFeeds;
        // A null list gives 0 instead of throwing, so the adapter can be attached before any feed
        // has arrived.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        UserFeed feed = userFeeds.get(position);
        feed.getUrl();
        String title = feed.getTitle();
        String customerName = feed.getCustomerName();
        String thumbnail = feed.getThumbnail();

        ((TextView) holder.itemView.findViewById(R.id.textview_name)).setText(customerName);
        ((TextView) holder.itemView.findViewById(R.id.textview_title)).setText(title);
        RequestBuilder<Drawable> request =
                Glide.with(holder.itemView.getContext())
                .load(thumbnail)
                .placeholder(R.drawable.ic_placeholder);
        // Skipping Glide's memory cache means each bind fetches the thumbnail again from the disk
        // cache or the network.
        request = request.skipMemoryCache(true);
        // The corner radius comes from a dimension resource, converted to pixels for the device's
        // screen density.
        request = request.apply(RequestOptions.bitmapTransform(
                new RoundedCorners(
                holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.tweleve_dp)
        ))
        );
        // For the click listener just below, the activity itself must implement
        // View.OnClickListener, or the cast fails when a row is bound.
        request.into((AppCompatImageView) holder.itemView.findViewById(R.id.image_view_thumbnail));
        ((ConstraintLayout) holder.itemView.findViewById(R.id.layout_category)).setOnClickListener((View.OnClickListener) activity);
        // The tags go on itemView, not on the clicked layout, so a click handler must reach the
        // row's root view to read them.
        holder.itemView.setTag(R.string.tag_sugar_streaming_categories, userFeeds);
        holder.itemView.setTag(R.string.tag_sugar_single_streaming_category, Integer.valueOf(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sugar_streaming_personalised_categories_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public final void updateFeeds(List<UserFeed> list) {
        // The diff is computed against the old list before the field is replaced. The updates are
        // dispatched afterwards, so getItemCount already reports the new size when RecyclerView
        // applies them.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FeedDiffCallback(this.userFeeds, list));
        this.userFeeds = list;
        result.dispatchUpdatesTo(this);
    }
}
