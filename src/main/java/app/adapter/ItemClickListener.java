package app.adapter;

import android.view.View;

/**
 * The position is fixed when the listener is created; if the list changes, set a new listener or
 * clicks report a stale position.
 */
public final class ItemClickListener implements View.OnClickListener {


    public final ItemClickCallback callback;
    public final int position;

    public ItemClickListener(ItemClickCallback callback, int position){
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.callback.onItemClick(this.position, view);
    }


    public interface ItemClickCallback {
        /***
         * Invoked when the view is clicked
         * @param position : position given to the listener
         * @param view : the view that is clicked
         */
        void onItemClick(int position, View view);
    }

}
