/*
 * Binds Menu entries into option rows with an icon and title and passes clicks on each row's
 * root_main view to a listener supplied from outside. Each root carries the title, URL and the
 * Menu object itself as tags, so the click handler gets the entry from the clicked view.
 * setOnClickListener should be called before rows bind, because binding copies whatever listener
 * is current at that moment.
 */
package app.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.Menu;

import viewholders.MenuViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import app.util.view.ViewExtensionsKt;

/**
 * Menu Adapter to show Menu items
 */
public final class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

    public final FragmentActivity activity;
    public final ArrayList<Menu> menuList;
    /**
     * Null until setOnClickListener is called; rows bound earlier get a null listener and keep it
     * until they bind again.
     */
    public View.OnClickListener onClickListener;

    public MenuAdapter(FragmentActivity activity, ArrayList<Menu> menuList) {
        Intrinsics.checkNotNullParameter(menuList, "list");
        this.activity = activity;
        this.menuList = menuList;
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {

        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = menuList.get(position);
        // Throws if the list holds null at this position, before any view is touched.
        Intrinsics.checkNotNullExpressionValue(item, "list[position]");
        Menu menu = (Menu) item;


        Integer id = menu.getId();
        // A null id skips the image, leaving whatever image a recycled row already shows;
        // otherwise the id itself is what setImage receives.
        if (id != null) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) holder.itemView.findViewById(R.id.image_view_menu);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "holder.itemView.image_view_menu");
            ViewExtensionsKt.setImage(appCompatImageView, id);
        }
        ((TextView) holder.itemView.findViewById(R.id.textview_menu)).setText(menu.getTitle());
        // The listener and all three tags go on root_main, not on itemView, so the clicked view
        // seen by the listener is root_main.
        holder.itemView.findViewById(R.id.root_main).setOnClickListener(onClickListener);
        holder.itemView.findViewById(R.id.root_main).setTag(R.string.tag_menu_title, menu.getTitle());
        holder.itemView.findViewById(R.id.root_main).setTag(R.string.tag_url,menu.getUrl());
        holder.itemView.findViewById(R.id.root_main).setTag(R.string.tag_menu,menu);
    }

    /**
     * This method initializes and sets the layout for the item view of the RecyclerView.
     *
     * @param parent Parent view (ViewGroup)
     * @param viewType Type of view
     */
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates with the activity's context rather than parent's; attachToRoot is false because
        // RecyclerView adds the row itself.
        final View view =  LayoutInflater.from(activity).inflate(R.layout.adapter_more_options, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(activity).inflate(R…ore_options,parent,false)");
        return new MenuViewHolder(view);
    }

    /**
     * This function is used to set the onClick Listener for the RecyclerView.
     *
     * @param onClickListener Listener (OnClickListener)
     */
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        // Only stores the listener; rows that are already bound pick it up the next time they
        // bind.
        this.onClickListener = onClickListener;
    }
}
