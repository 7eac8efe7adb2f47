package app.cart.adapter;

import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.R;
import com.rd.PageIndicatorView;

import viewholder.SectionTwoViewHolder;

/**
 * Implements the ViewPager OnPageChangeListener interface.
 *
 * This class is responsible for indicator sliding and page scrolling changes (listener).
 *
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final SectionTwoViewHolder holder;
    public final CollectionBannerAdapter adapter;

    /**
     * constructor that sets the class params
     * @param holder this holder represent the current view holder
     * @param adapter this adapter represents the current adapter (CollectionBanner)
     *
     */
    public PageChangeListener(SectionTwoViewHolder holder, CollectionBannerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Not implemented method of ViewPager.
     * This method is responsible indicate the scrolling State of the current item view.
     *
     * @param state scrolling state given by the ViewPager.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Prints the state to the console while the page scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs for every scroll frame, so the line is printed many times per swipe.
        System.out.println("State");
    }

    /**
     * The indicator position is set from the adapter's indicator position for the selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // The view is looked up on each selection, and the null check covers layouts without
        // indicator_layout_two.
        PageIndicatorView pageIndicatorView = holder.itemView.findViewById(R.id.indicator_layout_two);
        if (pageIndicatorView != null) {
            // The indicator gets the adapter's mapped value, not the raw page position.
            pageIndicatorView.setSelection(adapter.getRealPosition(position));
        }
    }
}
