/*
 * Builds one ViewPager page per Banner. Each page shows the banner image through Glide and, for
 * timed banners, a countdown row fed by a BannerCountdownTimer. Each page is tagged with its
 * banner and position and shares one click listener. A timer is registered in countdownTimers when
 * a page is built and is cancelled and dropped when that page is destroyed. addBanners appends to
 * the shared list and asks the pager to rebuild.
 */
package adapter.collection;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.collection.Banner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One inflated view per banner. The view itself is the page key, added in instantiateItem and
 * removed in destroyItem.
 */
public final class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final ArrayList<Banner> banners;
    public final View.OnClickListener clickListener;
    public final String dateFormatPattern;
    /**
     * The key is each page's timer row view, the same view passed to startCountdown, so
     * destroyItem can find the timer from the page alone. Pages without a timer have no entry.
     */
    private final HashMap<View, BannerCountdownTimer> countdownTimers = new HashMap<>();

    @Override
    public void destroyItem(ViewGroup parent, int position, Object object) {
        // remove returns null for untimed pages, hence the check. Cancelling stops ticks from
        // writing into a view that has left the pager.
        BannerCountdownTimer timer = countdownTimers.remove(((View) object).findViewById(R.id.textViewCollectionBannerTimer));
        if (timer != null) {
            timer.cancel();
        }
        parent.removeView((View) object);
    }

    @Override
    public int getCount() {
        ArrayList<Banner> currentBanners = this.banners;
        // A null list counts as zero pages.
        return currentBanners != null ? currentBanners.size() : 0;
    }

    /**
     * Returns the same view it adds to parent, because isViewFromObject matches pages by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        try {
            Context context = parent.getContext();
            Resources resources;
            DisplayMetrics displayMetrics;
            if (context != null && (resources = context.getResources()) != null) {
                displayMetrics = resources.getDisplayMetrics();
            } else {
                displayMetrics = null;
            }

            Integer screenWidth;
            if (displayMetrics != null) {
                screenWidth = displayMetrics.widthPixels;
            } else {
                screenWidth = null;
            }

            if (screenWidth != null) {
                screenWidth.intValue();
            }

            // The view is inflated with attachToRoot false and added to parent only after it is
            // fully set up.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collection_banner, parent, false);
            Banner banner = null;
            if (this.banners != null) {
                banner = this.banners.get(position);
            }

            RequestBuilder request = (RequestBuilder) Glide.with(parent.getContext())
                    .load(banner != null ? banner.getSrc() : null).placeholder(R.drawable.ic_placeholder);
            // Each load bypasses Glide's memory cache, so a page rebuilt after being destroyed
            // fetches the image again rather than reusing the cached bitmap.
            RequestBuilder builder = (RequestBuilder) request.skipMemoryCache(true);
            builder.into((ImageView) view.findViewById(R.id.imageViewCollectionBanner));
            Integer timerEnable = banner != null ? banner.isTimerEnable() : null;
            // Only the exact value 1 turns the timer on. Null or any other value takes the else
            // branch and hides the timer row.
            boolean timerEnabled = timerEnable != null && timerEnable.intValue() == 1;
            if (timerEnabled) {
                ((LinearLayout) view.findViewById(R.id.textViewCollectionBannerTimer)).setVisibility(View.VISIBLE);
                // The gradient foreground is applied only on API levels above 23.
                if (Build.VERSION.SDK_INT > 23) {
                    ((ImageView) view.findViewById(R.id.imageViewCollectionBanner)).setForeground(parent.getContext()
                            .getResources().getDrawable(R.drawable.banner_gradient));
                }

                CharSequence offerText = banner.getOfferText();
                // The offer text is set only when it is non-empty; otherwise the layout's own text
                // stays.
                if (!(offerText == null || offerText.length() == 0)) {
                    ((TextView) view.findViewById(R.id.textViewOffer)).setText(banner.getOfferText());
                }

                // The times are UTC. The countdown runs from now to the end time: two hours before
                // the end it shows 02:00:00.
                SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormatPattern);
                dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                // A string that does not match dateFormatPattern makes parse throw a checked
                // ParseException. The catch below passes it on unchanged through sneakyThrow.
                Date endDate = dateFormat.parse(banner.getEndTime());
                Date startDate = dateFormat.parse(banner.getStartTime());
                // The result is negative once the end time has passed.
                long timeLeftInMillis = endDate.getTime() - System.currentTimeMillis();
                TextView hours = (TextView) view.findViewById(R.id.hours);
                LinearLayout timerLayout = (LinearLayout) view.findViewById(R.id.textViewCollectionBannerTimer);
                startCountdown(timeLeftInMillis, hours, timerLayout);
            } else {
                ((LinearLayout) view.findViewById(R.id.textViewCollectionBannerTimer)).setVisibility(View.GONE);
            }

            // The click listener reads the banner and position back from these tags on the clicked
            // view.
            view.setTag(R.string.tag_banner, banner);
            view.setTag(R.string.tag_position, Integer.valueOf(position));
            view.setOnClickListener(this.clickListener);
            parent.addView(view);
            return view;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword here only lets the method end without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The list is appended only when it exists, but notifyDataSetChanged runs either way so the
     * pager re-reads getCount.
     */
    public final void addBanners(ArrayList<Banner> list) {
        if (this.banners != null) {
            this.banners.addAll(list);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        boolean same;
        // Pages match by identity alone, because instantiateItem returns the page view itself.
        if (view == object) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    /**
     * Each timed banner gets its own timer ticking once per second; it is kept by its timer view
     * and cancelled when the page is destroyed.
     */
    public final void startCountdown(long milliSeconds, TextView tv, View textViewCollectionBannerTimer) {
        BannerCountdownTimer timer = new BannerCountdownTimer(milliSeconds, tv,
                textViewCollectionBannerTimer);
        // Registering under the timer row view lets destroyItem cancel this timer when the page
        // goes away.
        countdownTimers.put(textViewCollectionBannerTimer, timer);
        timer.start();
    }

    public BannerPagerAdapter(ArrayList<Banner> banners,
                              View.OnClickListener clickListener) {
        super();
        this.banners = banners;
        this.clickListener = clickListener;
        // The pattern expects milliseconds and the literal letters T and Z. The zone is set to UTC
        // separately when parsing.
        this.dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    }

    // Rethrows checked exceptions (such as date parse errors) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is,
        // whatever its type.
        throw (T) thrown;
    }
}
