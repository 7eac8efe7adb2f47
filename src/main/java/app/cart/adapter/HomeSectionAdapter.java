/*
 * Builds the home screen feed as a RecyclerView adapter that turns each Section in a shared list
 * into one row. onCreateViewHolder picks a layout and holder class from the section's layout type,
 * and onBindViewHolder routes each holder to the bind method that fills it with a nested list, an
 * auto-scrolling slider, a video feed or a story view. The row position doubles as the view type,
 * so a holder stays with one section and tags on its itemView can record that an observer or
 * listener is already attached. Rows with certain titles follow LiveData streams supplied by the
 * caller and fall back to the static section; some rows cap their item count from Firebase Remote
 * Config, which onBindViewHolder loads first.
 */
package app.cart.adapter;

import decoration.ItemSpacingDecoration;
import decoration.GridSpacingDecoration;
import decoration.SectionPaddingDecoration;
import decoration.HorizontalSpacingDecoration;
import adapter.collection.VerticalSpacingDecoration;
import decoration.EdgeSpacingDecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.SugarApplication;
import com.app.sugarcosmetics.entity.homeV2.ContentData;
import com.app.sugarcosmetics.entity.homeV2.Section;
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct;
import com.appsamurai.storyly.StorylyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.demono.AutoScrollViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velsalin.fireworklibrary.FwSDK;
import com.velsalin.fireworklibrary.views.OnItemClickedListener;
import com.velsalin.fireworklibrary.views.VideoFeedView;
import com.rd.PageIndicatorView;

import viewholder.BlankViewHolder;
import viewholder.SectionOneViewHolder;
import viewholder.SectionTwoViewHolder;
import viewholder.SectionThreeViewHolder;
import viewholder.SectionFourViewHolder;
import viewholder.SectionFiveViewHolder;
import viewholder.SectionSixViewHolder;

import recentlyviewed.SectionFifteenAdapter;

import java.util.ArrayList;

import state.EventState;

/**
 * Most bind methods keep their state on holder.itemView through setTag with view-id keys, or treat
 * a nested list that still has no adapter as never filled. Those markers are what limit a row to
 * one observer or one fill per holder. The bind helpers are public, but those that read remote
 * caps need remoteConfig to have been set by onBindViewHolder.
 */
public final class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppCompatActivity activity;
    /**
     * Held by reference, not copied: getItemCount, onBindViewHolder and onCreateViewHolder all
     * read it directly. A caller that changes it must notify the adapter before the RecyclerView
     * asks for a position that no longer exists, or sections.get throws IndexOutOfBoundsException.
     */
    public final ArrayList<Section> sections;
    /**
     * Passed unchanged into every nested adapter, and set on the video row itself, so one listener
     * handles taps from all sections. The nested adapters also receive the section's sequence,
     * title and layout type.
     */
    public final View.OnClickListener clickListener;

    /**
     * Each stream feeds one title-matched row: sliderLive feeds "Slider", and hotDealsLive,
     * topPicksLive and blogLive feed the three layout-one titles. newlyLaunchedLive feeds "NEWLY
     * LAUNCHED" and exploreLive feeds "EXPLORE". Any of them may be null. For those titles a null
     * stream means the bind method returns without filling the row, because the generic static
     * bind is never reached.
     */
    public MutableLiveData<Section> sliderLive;
    public MutableLiveData<Section> hotDealsLive;
    public MutableLiveData<Section> topPicksLive;
    public MutableLiveData<Section> blogLive;
    public MutableLiveData<Section> newlyLaunchedLive;
    public MutableLiveData<Section> exploreLive;
    /**
     * Observed with eventCancelObserver, but only once a live-driven row has received a non-null
     * section. From then on, each value it delivers while the activity is active has cancel()
     * called on it.
     */
    public MutableLiveData<EventState> eventLive;

    public final ArrayList<RecentlyViewedProduct> recentlyViewedProducts;
    /**
     * Observed only by the layout-fifteen row, which builds a new nested adapter from each list
     * this stream emits.
     */
    public final MutableLiveData<ArrayList<RecentlyViewedProduct>> recentlyViewedLive;

    /**
     * Reassigned from FirebaseRemoteConfig.getInstance() at the start of every onBindViewHolder.
     * The slider, just-in, gifting and bestseller caps read it, some inside LiveData callbacks
     * that fire later. Those callbacks find it set because a bind always runs before the observe
     * call that registers them.
     */
    public FirebaseRemoteConfig remoteConfig;
    public final int maxItems = 10;

    /**
     * One shared instance on purpose: LiveData.observe ignores a repeat registration of the same
     * observer with the same owner. The many eventLive.observe calls below therefore attach it
     * once, not once per emission. Null values are skipped, and any non-null EventState has
     * cancel() called on it.
     */
    private final Observer<EventState> eventCancelObserver = event -> {
        if (event != null) event.cancel();
    };

    /**
     * Stores each argument as given, with no copies and no null checks. recentlyViewedLive must be
     * non-null if any section has layout type 15, because bindSectionFifteen observes it without a
     * check. The other live streams may be null, which the bind methods handle.
     */
    public HomeSectionAdapter(AppCompatActivity activity,
                              ArrayList<Section> sections,
                              View.OnClickListener clickListener,
                              ArrayList<RecentlyViewedProduct> recentlyViewedProducts,
                              MutableLiveData<ArrayList<RecentlyViewedProduct>> recentlyViewedProductListLive,
                              MutableLiveData<Section> sliderLive,
                              MutableLiveData<Section> hotDealsLive,
                              MutableLiveData<Section> topPicksLive,
                              MutableLiveData<Section> blogLive,
                              MutableLiveData<Section> newlyLaunchedLive,
                              MutableLiveData<Section> exploreLive,
                              MutableLiveData<EventState> eventLive) {
        this.activity = activity;
        this.sections = sections;
        this.clickListener = clickListener;
        this.recentlyViewedProducts = recentlyViewedProducts;
        this.recentlyViewedLive = recentlyViewedProductListLive;
        this.sliderLive = sliderLive;
        this.hotDealsLive = hotDealsLive;
        this.topPicksLive = topPicksLive;
        this.blogLive = blogLive;
        this.newlyLaunchedLive = newlyLaunchedLive;
        this.exploreLive = exploreLive;
        this.eventLive = eventLive;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception, so the RecyclerView never calls
        // the methods that index into sections.
        return sections != null ? sections.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so the recycled pool only
        // hands a holder back to the same position. onCreateViewHolder relies on this to index
        // sections by viewType. The once-per-holder tags stay meaningful because a holder keeps
        // serving the same section while the list order is unchanged. For a list of 12 sections
        // the adapter reports 12 distinct view types.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Null only when the list itself is null. Each bind method returns early on a null
        // section, so a null section leaves the row as inflated.
        Section section = sections != null ? sections.get(position) : null;
        // Loaded here, before dispatch, because the bind methods and the LiveData callbacks they
        // register read the remoteConfig field rather than calling getInstance themselves.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        System.out.println("Section: " + section);

        // Dispatches on the holder class that onCreateViewHolder chose from the layout type. Type
        // 1 reaches bindSectionOne, 2 bindSectionByTitle, 3 bindJustInSection, 4
        // bindExploreSection, and so on up to 15 for bindSectionFifteen. A BlankViewHolder matches
        // no branch and is left untouched.
        if (holder instanceof SectionOneViewHolder) {
            bindSectionOne((SectionOneViewHolder) holder, section, position);
        } else if (holder instanceof SectionTwoViewHolder) {
            bindSectionByTitle((SectionTwoViewHolder) holder, section, position);
        } else if (holder instanceof SectionThreeViewHolder) {
            bindJustInSection((SectionThreeViewHolder) holder, section, position);
        } else if (holder instanceof SectionFourViewHolder) {
            bindExploreSection((SectionFourViewHolder) holder, section, position);
        } else if (holder instanceof SectionFiveViewHolder) {
            bindSectionFive((SectionFiveViewHolder) holder, section, position);
        } else if (holder instanceof SectionSixViewHolder) {
            bindSectionSix((SectionSixViewHolder) holder, section, position);
        } else if (holder instanceof GridViewHolder) {
            bindSectionSeven((GridViewHolder) holder, section, position);
        } else if (holder instanceof SectionEightViewHolder) {
            bindSectionEight((SectionEightViewHolder) holder, section, position);
        } else if (holder instanceof SectionNineViewHolder) {
            bindSectionNine((SectionNineViewHolder) holder, section, position);
        } else if (holder instanceof BannerViewHolder) {
            bindSectionTen((BannerViewHolder) holder, section, position);
        } else if (holder instanceof CategoryViewHolder) {
            bindSectionEleven((CategoryViewHolder) holder, section, position);
        } else if (holder instanceof ProductViewHolder) {
            bindSectionTwelve((ProductViewHolder) holder, section, position);
        } else if (holder instanceof OfferViewHolder) {
            bindSectionThirteen((OfferViewHolder) holder, section, position);
        } else if (holder instanceof ReviewViewHolder) {
            bindSectionFourteen((ReviewViewHolder) holder, section, position);
        } else if (holder instanceof BrandViewHolder) {
            bindSectionFifteen((BrandViewHolder) holder, section, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        // viewType is the position returned by getItemViewType, so this fetches the section for
        // that row. A null list or a null layout type leaves itemViewType null and sends the row
        // to the blank layout.
        Section section = sections != null ? sections.get(viewType) : null;
        Integer itemViewType = section != null ? section.getLayoutType() : null;

        // Layout types 1 to 15 each pair one layout resource with one holder class.
        // onBindViewHolder's instanceof chain must list the same holder classes, or a new type
        // would be inflated but never filled. For example, layout type 7 inflates
        // adapter_home_layout_seven into a GridViewHolder, which bindSectionSeven fills.
        if (itemViewType != null && itemViewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_one, parent, false);
            return new SectionOneViewHolder(view);
        } else if (itemViewType != null && itemViewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_two, parent, false);
            return new SectionTwoViewHolder(view);
        } else if (itemViewType != null && itemViewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_three, parent, false);
            return new SectionThreeViewHolder(view);
        } else if (itemViewType != null && itemViewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_four, parent, false);
            return new SectionFourViewHolder(view);
        } else if (itemViewType != null && itemViewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_five, parent, false);
            return new SectionFiveViewHolder(view);
        } else if (itemViewType != null && itemViewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_six, parent, false);
            return new SectionSixViewHolder(view);
        }  else if (itemViewType != null && itemViewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_seven, parent, false);
            return new GridViewHolder(view);
        } else if (itemViewType != null && itemViewType == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_eight, parent, false);
            return new SectionEightViewHolder(view);
        } else if (itemViewType != null && itemViewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_nine, parent, false);
            return new SectionNineViewHolder(view);
        } else if (itemViewType != null && itemViewType == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_ten, parent, false);
            return new BannerViewHolder(view);
        } else if (itemViewType != null && itemViewType == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_eleven, parent, false);
            return new CategoryViewHolder(view);
        }  else if (itemViewType != null && itemViewType == 12) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_twelve, parent, false);
            return new ProductViewHolder(view);
        } else if (itemViewType != null && itemViewType == 13) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_thirteen, parent, false);
            return new OfferViewHolder(view);
        } else if (itemViewType != null && itemViewType == 14) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_fourteen, parent, false);
            return new ReviewViewHolder(view);
        } else if (itemViewType != null && itemViewType == 15) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_fifteen, parent, false);
            return new BrandViewHolder(view);
        } else {
            // Null, zero, negative and any type above 15 fall through to here. The blank holder is
            // matched by no bind branch, so an unknown type renders as an empty row instead of
            // failing.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_layout_blank, parent, false);
            return new BlankViewHolder(view);
        }
    }

    /**
     * Fills a horizontal list row. Three exact titles take a LiveData-driven path: the observer
     * rebuilds the row from each emitted section that has content, and otherwise binds the static
     * section once if nothing is shown yet. Any other title, including a null one, skips the
     * switch and uses the one-time static bind at the bottom. Matching is case sensitive, so "Hot
     * Deals" takes the static path.
     */
    public final void bindSectionOne(@NonNull SectionOneViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            String title = section.getTitle();
            if (title != null) {
                switch (title) {
                    case "HOT DEALS": {
                        MutableLiveData<Section> liveData1 = hotDealsLive;
                        // The tag under recyclerview_layout_one marks that this holder already
                        // observes the stream. Without it, each rebind would register another
                        // lambda, a new object each time, and LiveData would keep them all. If the
                        // stream is null or already observed, the case returns without any static
                        // bind.
                        if (liveData1 != null && holder.itemView.getTag(R.id.recyclerview_layout_one) == null) {
                            holder.itemView.setTag(R.id.recyclerview_layout_one, Boolean.TRUE);
                            liveData1.observe(activity, liveSection -> {
                                if (liveSection != null) {
                                    // Attaching the cancel observer here defers it until a live
                                    // row actually receives data. Repeat calls are no-ops because
                                    // the observer instance and owner are the same each time.
                                    if (eventLive != null) eventLive.observe(activity, eventCancelObserver);
                                    // A live section with content always wins. The row is rebuilt
                                    // from it on every emission, replacing both the layout manager
                                    // and the nested adapter, so updates appear even after the
                                    // static data was bound.
                                    if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                                        ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(liveSection.getTitle());
                                        Integer isEnabled = liveSection.isTitleEnabled();
                                        if (isEnabled != null && isEnabled == 1) {
                                            (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                        }
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                        // Item decorations accumulate on a RecyclerView, so this
                                        // count check stops another ItemSpacingDecoration being
                                        // added on every emission. The static binds below add
                                        // theirs without the check because they only run while no
                                        // adapter is set, and once this branch has run the count
                                        // is no longer zero.
                                        if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getItemDecorationCount() == 0) {
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                        }
                                        SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(liveSection.getContentData(),
                                                activity,
                                                clickListener,
                                                liveSection.getSequence(),
                                                liveSection.getTitle(),
                                                liveSection.getLayoutType());
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                    } else if (section.getContentData() != null && section.getContentData().size() > 0) {
                                        // An empty live section falls back to the static data, but
                                        // only while the nested list has no adapter. A row already
                                        // filled by an earlier emission therefore keeps its
                                        // content.
                                        if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null){
                                            ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                                            Integer isEnabled = section.isTitleEnabled();
                                            if (isEnabled != null && isEnabled == 1) {
                                                (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                            }
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                            SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(section.getContentData(),
                                                    activity,
                                                    clickListener,
                                                    section.getSequence(),
                                                    section.getTitle(),
                                                    section.getLayoutType());
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                        }
                                    } else return;
                                } else {
                                    // A null emission is treated like no live data: the static
                                    // section is bound once if nothing is shown yet. Unlike the
                                    // branch above, this path builds the adapter without first
                                    // checking that the static content is non-empty.
                                    if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null){
                                        ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                                        Integer isEnabled = section.isTitleEnabled();
                                        if (isEnabled != null && isEnabled == 1) {
                                            (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                        }
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                        SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(section.getContentData(),
                                                activity,
                                                clickListener,
                                                section.getSequence(),
                                                section.getTitle(),
                                                section.getLayoutType());
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                    }
                                }
                            });
                        }
                        // Returning here keeps titled rows out of the generic bind at the end,
                        // even when the stream was null and nothing was bound.
                        return;
                    }
                    // Same flow as the hot-deals case, driven by topPicksLive. The tag key is
                    // shared by all three titles, which works because a holder serves one section.
                    case "TOP PICKS OF THE WEEK": {
                        MutableLiveData<Section> liveData1 = topPicksLive;
                        if (liveData1 != null && holder.itemView.getTag(R.id.recyclerview_layout_one) == null) {
                            holder.itemView.setTag(R.id.recyclerview_layout_one, Boolean.TRUE);
                            liveData1.observe(activity, liveSection -> {
                                if (liveSection != null) {
                                    if (eventLive != null) eventLive.observe(activity, eventCancelObserver);
                                    if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                                        ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(liveSection.getTitle());
                                        Integer isEnabled = liveSection.isTitleEnabled();
                                        if (isEnabled != null && isEnabled == 1) {
                                            (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                        }
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                        if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getItemDecorationCount() == 0) {
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                        }
                                        SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(liveSection.getContentData(),
                                                activity,
                                                clickListener,
                                                liveSection.getSequence(),
                                                liveSection.getTitle(),
                                                liveSection.getLayoutType());
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                    } else if (section.getContentData() != null && section.getContentData().size() > 0) {
                                        if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                                            ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                                            Integer isEnabled = section.isTitleEnabled();
                                            if (isEnabled != null && isEnabled == 1) {
                                                (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                            }
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                            SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(section.getContentData(),
                                                    activity,
                                                    clickListener,
                                                    section.getSequence(),
                                                    section.getTitle(),
                                                    section.getLayoutType());
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                        }
                                    } else return;
                                } else {
                                    if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                                        ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                                        Integer isEnabled = section.isTitleEnabled();
                                        if (isEnabled != null && isEnabled == 1) {
                                            (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                        }
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                        SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(section.getContentData(),
                                                activity,
                                                clickListener,
                                                section.getSequence(),
                                                section.getTitle(),
                                                section.getLayoutType());
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                    }
                                }
                            });
                        }
                        return;
                    }
                    // Same flow again with blogLive. A change to the bind steps has to be repeated
                    // in all three cases and in the generic bind below to keep these rows alike.
                    case "SUGAR BEAUTY BLOG": {
                        MutableLiveData<Section> liveData1 = blogLive;
                        if (liveData1 != null && holder.itemView.getTag(R.id.recyclerview_layout_one) == null) {
                            holder.itemView.setTag(R.id.recyclerview_layout_one, Boolean.TRUE);
                            liveData1.observe(activity, liveSection -> {
                                if (liveSection != null) {
                                    if (eventLive != null) eventLive.observe(activity, eventCancelObserver);
                                    if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                                        ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(liveSection.getTitle());
                                        Integer isEnabled = liveSection.isTitleEnabled();
                                        if (isEnabled != null && isEnabled == 1) {
                                            (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                        }
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                        if (((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getItemDecorationCount() == 0) {
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                        }
                                        SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(liveSection.getContentData(),
                                                activity,
                                                clickListener,
                                                liveSection.getSequence(),
                                                liveSection.getTitle(),
                                                liveSection.getLayoutType());
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                    } else if (section.getContentData() != null && section.getContentData().size() > 0) {
                                        if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                                            ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                                            Integer isEnabled = section.isTitleEnabled();
                                            if (isEnabled != null && isEnabled == 1) {
                                                (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                            }
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                            SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(section.getContentData(),
                                                    activity,
                                                    clickListener,
                                                    section.getSequence(),
                                                    section.getTitle(),
                                                    section.getLayoutType());
                                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                        }
                                    } else return;
                                } else {
                                    if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                                        ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                                        Integer isEnabled = section.isTitleEnabled();
                                        if (isEnabled != null && isEnabled == 1) {
                                            (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                                        }
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                                        SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(section.getContentData(),
                                                activity,
                                                clickListener,
                                                section.getSequence(),
                                                section.getTitle(),
                                                section.getLayoutType());
                                        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
                                    }
                                }
                            });
                        }
                        return;
                    }
                }
            }
            // Static bind for every other title. The adapter null check makes it run once per
            // holder, so later rebinds keep the first content even if the section object in the
            // list was replaced.
            if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_one)).setText(section.getTitle());
                Integer isEnabled = section.isTitleEnabled();
                if (isEnabled != null && isEnabled == 1) {
                    (holder.itemView.findViewById(R.id.textview_layout_one)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).addItemDecoration(new ItemSpacingDecoration());
                SectionOneAdapter sectionOneAdapter = new SectionOneAdapter(section.getContentData(),
                        activity,
                        clickListener,
                        section.getSequence(),
                        section.getTitle(),
                        section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_one)).setAdapter(sectionOneAdapter);
            }
        }
    }

    /**
     * Fills a slider row with an auto-scrolling pager and a page indicator. "Slider" and "NEWLY
     * LAUNCHED" observe their streams with the same once-per-holder tag pattern as bindSectionOne,
     * and only the "Slider" path caps the slide count from the home_page_slider remote value. Each
     * filling path sets the pager height from the screen width and builds a
     * CollectionBannerAdapter from the non-null items. It then sizes the indicator to that count,
     * keeps the indicator in step on page changes and starts auto-scroll.
     */
    public final void bindSectionByTitle(@NonNull SectionTwoViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            String title = section.getTitle();

            // Exact string match; any other title, including null, takes the static branch at the
            // bottom.
            if ("Slider".equals(title)) {
                MutableLiveData<Section> liveData = sliderLive;
                if (liveData != null && holder.itemView.getTag(R.id.viewpager_layout_two) == null) {
                    holder.itemView.setTag(R.id.viewpager_layout_two, Boolean.TRUE);
                    // The observer is bound to the activity's lifecycle, not the holder's. Each
                    // holder registers it once, and it writes into this holder's views whenever
                    // sliderLive changes.
                    liveData.observe(activity, liveSection -> {
                        if (liveSection != null) {
                            if (eventLive != null) eventLive.observe(activity, eventCancelObserver);

                            if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(liveSection.getTitle());
                                Integer isEnabled = liveSection.isTitleEnabled();
                                if (isEnabled != null && isEnabled == 1) {
                                    (holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                                }
                                // Each lookup is null-checked, so a missing context or display
                                // metrics leaves the layout's own pager height in place.
                                Context context = holder.itemView.getContext();
                                Resources resources = context != null ? context.getResources() : null;
                                DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
                                // Example: a 1080 px wide screen gives 1080 × 0.7751938 = 837.2,
                                // which the int cast truncates to 837 px. A 720 px screen gives
                                // 558 px.
                                Integer height = displayMetrics != null ? (int) (displayMetrics.widthPixels * 0.7751938f) : null;
                                if (height != null) {
                                    (holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams().height = height;
                                }

                                // Remote config can cap how many slides are shown
                                String flag = remoteConfig.getString("home_page_slider");
                                // Firebase Analytics keeps one value per user property name, and
                                // the just-in, gifting and bestseller binds write the same
                                // "Experiment" name. Whichever of these rows binds last sets the
                                // recorded value.
                                FirebaseAnalytics.getInstance(activity).setUserProperty("Experiment", flag);
                                ArrayList<ContentData> contentDataList = new ArrayList<>();

                                // The remote value is compared as a string, not a number. "3" and
                                // "10" sort after "0" and enable the cap, while "", "0" and "-2"
                                // do not, since '-' sorts before '0'. With "3" and five items,
                                // only indices 0 to 2 pass i < 3, leaving at most three slides, or
                                // fewer if some are null. "00" passes the comparison but parses to
                                // 0 and leaves no slides. A passing value that is not an integer
                                // makes Integer.parseInt throw NumberFormatException.
                                if (!TextUtils.isEmpty(flag) && flag.compareTo("0") > 0) {
                                    for (int i = 0; i < liveSection.getContentData().size(); i++) {
                                        if (i < Integer.parseInt(flag)) {
                                            ContentData singleContentData = liveSection.getContentData().get(i);
                                            if (singleContentData != null)
                                                contentDataList.add(singleContentData);
                                        }
                                    }
                                } else {
                                    // An empty, zero or negative flag means no cap: every non-null
                                    // item becomes a slide.
                                    for (int i = 0; i < liveSection.getContentData().size(); i++) {
                                        final ContentData singleContentData = liveSection.getContentData().get(i);
                                        if (singleContentData != null)
                                            contentDataList.add(singleContentData);
                                    }
                                }

                                String values = String.valueOf(contentDataList.size());

                                // The adapter gets the filtered list, so the pager and the
                                // indicator count agree. Passing the raw content instead would
                                // keep null entries and ignore the cap.
                                CollectionBannerAdapter bannerAdapter = new CollectionBannerAdapter(contentDataList, clickListener, liveSection.getSequence(), liveSection.getTitle(), liveSection.getLayoutType());
                                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(bannerAdapter);

                                if (liveSection.getContentData() != null) {
                                    // The indicator is sized from the filtered list, not from
                                    // getContentData. With a cap of 3 on five items it shows three
                                    // dots.
                                    int totalSlides = contentDataList.size();
                                    String bannerCount = String.valueOf(totalSlides);
                                    PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                    if (pageIndicatorView != null) {
                                        pageIndicatorView.setCount(totalSlides);
                                    }
                                } else {
                                    PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                    if (pageIndicatorView != null) {
                                        pageIndicatorView.setCount(0);
                                    }
                                }

                                // Each live emission reaches this point again with a new adapter.
                                // replacePageListener removes the listener from the previous
                                // emission, so only the newest one, which holds the current
                                // bannerAdapter, updates the indicator.
                                replacePageListener((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two), new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        System.out.println("State");
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        // The selected pager position is translated through
                                        // bannerAdapter.getRealPosition before it reaches the
                                        // indicator. The listener captures this emission's
                                        // adapter, which is why an older listener must not stay
                                        // attached.
                                        PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                        if (pageIndicatorView != null) {
                                            pageIndicatorView.setSelection(bannerAdapter.getRealPosition(position));
                                        }
                                    }
                                });
                                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();

                            } else if (section.getContentData() != null && section.getContentData().size() > 0) {
                                // An empty live slider falls back to the static section once,
                                // guarded by the pager having no adapter. This fallback applies
                                // the same remote cap as the live branch.
                                if(((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
                                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
                                    Integer isEnabled = section.isTitleEnabled();
                                    if (isEnabled != null && isEnabled == 1) {
                                        (holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                                    }
                                    Context context = holder.itemView.getContext();
                                    Resources resources = context != null ? context.getResources() : null;
                                    DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
                                    Integer height = displayMetrics != null ? (int) (displayMetrics.widthPixels * 0.7751938f) : null;
                                    if (height != null) {
                                        (holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams().height = height;
                                    }

                                    String flag = remoteConfig.getString("home_page_slider");
                                    FirebaseAnalytics.getInstance(activity).setUserProperty("Experiment", flag);
                                    ArrayList<ContentData> contentDataList = new ArrayList<>();

                                    if (!TextUtils.isEmpty(flag) && flag.compareTo("0") > 0) {
                                        for (int i = 0; i < section.getContentData().size(); i++) {
                                            if (i < Integer.parseInt(flag)) {
                                                ContentData singleContentData = section.getContentData().get(i);
                                                if (singleContentData != null)
                                                    contentDataList.add(singleContentData);
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < section.getContentData().size(); i++) {
                                            final ContentData singleContentData = section.getContentData().get(i);
                                            if (singleContentData != null)
                                                contentDataList.add(singleContentData);
                                        }
                                    }

                                    String values = String.valueOf(contentDataList.size());

                                    CollectionBannerAdapter bannerAdapter = new CollectionBannerAdapter(contentDataList, clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                                    ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(bannerAdapter);

                                    if (section.getContentData() != null) {
                                        int totalSlides = contentDataList.size();
                                        String bannerCount = String.valueOf(totalSlides);
                                        PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                        if (pageIndicatorView != null) {
                                            pageIndicatorView.setCount(totalSlides);
                                        }
                                    } else {
                                        PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                        if (pageIndicatorView != null) {
                                            pageIndicatorView.setCount(0);
                                        }
                                    }

                                    replacePageListener((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two), new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrollStateChanged(int state) {
                                        }

                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                            System.out.println("State");
                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                            if (pageIndicatorView != null) {
                                                pageIndicatorView.setSelection(bannerAdapter.getRealPosition(position));
                                            }
                                        }
                                    });
                                    ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
                                }
                            } else return;
                        } else if (section.getContentData() != null && section.getContentData().size() > 0) {
                            // A null emission binds the static section once, and only if that
                            // section has content; an empty static section leaves the pager
                            // unbound.
                            if(((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
                                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
                                Integer isEnabled = section.isTitleEnabled();
                                if (isEnabled != null && isEnabled == 1) {
                                    (holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                                }
                                Context context = holder.itemView.getContext();
                                Resources resources = context != null ? context.getResources() : null;
                                DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
                                Integer height = displayMetrics != null ? (int) (displayMetrics.widthPixels * 0.7751938f) : null;
                                if (height != null) {
                                    (holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams().height = height;
                                }

                                String flag = remoteConfig.getString("home_page_slider");
                                FirebaseAnalytics.getInstance(activity).setUserProperty("Experiment", flag);
                                ArrayList<ContentData> contentDataList = new ArrayList<>();

                                if (!TextUtils.isEmpty(flag) && flag.compareTo("0") > 0) {
                                    for (int i = 0; i < section.getContentData().size(); i++) {
                                        if (i < Integer.parseInt(flag)) {
                                            ContentData singleContentData = section.getContentData().get(i);
                                            if (singleContentData != null)
                                                contentDataList.add(singleContentData);
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < section.getContentData().size(); i++) {
                                        final ContentData singleContentData = section.getContentData().get(i);
                                        if (singleContentData != null)
                                            contentDataList.add(singleContentData);
                                    }
                                }

                                String values = String.valueOf(contentDataList.size());

                                CollectionBannerAdapter bannerAdapter = new CollectionBannerAdapter(contentDataList, clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(bannerAdapter);

                                if (section.getContentData() != null) {
                                    int totalSlides = contentDataList.size();
                                    String bannerCount = String.valueOf(totalSlides);
                                    PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                    if (pageIndicatorView != null) {
                                        pageIndicatorView.setCount(totalSlides);
                                    }
                                } else {
                                    PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                    if (pageIndicatorView != null) {
                                        pageIndicatorView.setCount(0);
                                    }
                                }

                                replacePageListener((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two), new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        System.out.println("State");
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                        if (pageIndicatorView != null) {
                                            pageIndicatorView.setSelection(bannerAdapter.getRealPosition(position));
                                        }
                                    }
                                });
                                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
                            }
                        }
                    });
                }
            } else if ("NEWLY LAUNCHED".equals(title)) {
                // Same observe-once flow as the slider, but every non-null item is shown: no
                // remote value is read and no Experiment property is written.
                MutableLiveData<Section> liveData1 = newlyLaunchedLive;
                if (liveData1 != null && holder.itemView.getTag(R.id.viewpager_layout_two) == null) {
                    holder.itemView.setTag(R.id.viewpager_layout_two, Boolean.TRUE);
                    liveData1.observe(activity, liveSection -> {
                        if (liveSection != null) {
                            if (eventLive != null) eventLive.observe(activity, eventCancelObserver);

                            if (liveSection.getContentData() != null && liveSection.getContentData().size() > 0) {
                                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(liveSection.getTitle());
                                Integer isEnabled = liveSection.isTitleEnabled();
                                if (isEnabled != null && isEnabled == 1) {
                                    (holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                                }
                                Context context = holder.itemView.getContext();
                                Resources resources = context != null ? context.getResources() : null;
                                DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
                                Integer height = displayMetrics != null ? (int) (displayMetrics.widthPixels * 0.7751938f) : null;
                                if (height != null) {
                                    (holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams().height = height;
                                }

                                // Copying into a new list drops null entries. With items [a, null,
                                // b] the adapter receives [a, b] and the indicator count is 2.
                                ArrayList<ContentData> contentDataList = new ArrayList<>();

                                for (int i = 0; i < liveSection.getContentData().size(); i++) {
                                    final ContentData singleContentData = liveSection.getContentData().get(i);
                                    if (singleContentData != null) contentDataList.add(singleContentData);
                                }

                                String values = String.valueOf(contentDataList.size());

                                CollectionBannerAdapter bannerAdapter = new CollectionBannerAdapter(contentDataList, clickListener, liveSection.getSequence(), liveSection.getTitle(), liveSection.getLayoutType());
                                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(bannerAdapter);

                                if (liveSection.getContentData() != null) {
                                    int totalSlides = contentDataList.size();
                                    String bannerCount = String.valueOf(totalSlides);
                                    PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                    if (pageIndicatorView != null) {
                                        pageIndicatorView.setCount(totalSlides);
                                    }
                                } else {
                                    PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                    if (pageIndicatorView != null) {
                                        pageIndicatorView.setCount(0);
                                    }
                                }

                                replacePageListener((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two), new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        System.out.println("State");
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                        if (pageIndicatorView != null) {
                                            pageIndicatorView.setSelection(bannerAdapter.getRealPosition(position));
                                        }
                                    }
                                });
                                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();

                            } else if (section.getContentData() != null && section.getContentData().size() > 0) {
                                if(((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
                                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
                                    Integer isEnabled = section.isTitleEnabled();
                                    if (isEnabled != null && isEnabled == 1) {
                                        (holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                                    }
                                    Context context = holder.itemView.getContext();
                                    Resources resources = context != null ? context.getResources() : null;
                                    DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
                                    Integer height = displayMetrics != null ? (int) (displayMetrics.widthPixels * 0.7751938f) : null;
                                    if (height != null) {
                                        (holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams().height = height;
                                    }

                                    ArrayList<ContentData> contentDataList = new ArrayList<>();

                                    for (int i = 0; i < section.getContentData().size(); i++) {
                                        final ContentData singleContentData = section.getContentData().get(i);
                                        if (singleContentData != null)
                                            contentDataList.add(singleContentData);
                                    }

                                    String values = String.valueOf(contentDataList.size());

                                    CollectionBannerAdapter bannerAdapter = new CollectionBannerAdapter(contentDataList, clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                                    ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(bannerAdapter);

                                    if (section.getContentData() != null) {
                                        int totalSlides = contentDataList.size();
                                        String bannerCount = String.valueOf(totalSlides);
                                        PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                        if (pageIndicatorView != null) {
                                            pageIndicatorView.setCount(totalSlides);
                                        }
                                    } else {
                                        PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                        if (pageIndicatorView != null) {
                                            pageIndicatorView.setCount(0);
                                        }
                                    }

                                    replacePageListener((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two), new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrollStateChanged(int state) {
                                        }

                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                            System.out.println("State");
                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                            if (pageIndicatorView != null) {
                                                pageIndicatorView.setSelection(bannerAdapter.getRealPosition(position));
                                            }
                                        }
                                    });
                                    ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
                                }
                            } else return;
                        } else if (section.getContentData() != null && section.getContentData().size() > 0) {
                            if(((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
                                ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
                                Integer isEnabled = section.isTitleEnabled();
                                if (isEnabled != null && isEnabled == 1) {
                                    (holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                                }
                                Context context = holder.itemView.getContext();
                                Resources resources = context != null ? context.getResources() : null;
                                DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
                                Integer height = displayMetrics != null ? (int) (displayMetrics.widthPixels * 0.7751938f) : null;
                                if (height != null) {
                                    (holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams().height = height;
                                }

                                ArrayList<ContentData> contentDataList = new ArrayList<>();

                                for (int i = 0; i < section.getContentData().size(); i++) {
                                    final ContentData singleContentData = section.getContentData().get(i);
                                    if (singleContentData != null)
                                        contentDataList.add(singleContentData);
                                }

                                String values = String.valueOf(contentDataList.size());

                                CollectionBannerAdapter bannerAdapter = new CollectionBannerAdapter(contentDataList, clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(bannerAdapter);

                                if (section.getContentData() != null) {
                                    int totalSlides = contentDataList.size();
                                    String bannerCount = String.valueOf(totalSlides);
                                    PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                    if (pageIndicatorView != null) {
                                        pageIndicatorView.setCount(totalSlides);
                                    }
                                } else {
                                    PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                    if (pageIndicatorView != null) {
                                        pageIndicatorView.setCount(0);
                                    }
                                }

                                replacePageListener((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two), new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        System.out.println("State");
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                        if (pageIndicatorView != null) {
                                            pageIndicatorView.setSelection(bannerAdapter.getRealPosition(position));
                                        }
                                    }
                                });
                                ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
                            }
                        }
                    });
                }
            } else {
                // Other titles bind once per holder when the section has content. This path adds
                // its page listener directly instead of through replacePageListener. The adapter
                // null check already limits it to one registration, but the listener is not stored
                // in the pager's tag.
                if (section.getContentData() != null && section.getContentData().size() > 0) {
                    if(((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).getAdapter() == null) {
                        ((TextView) holder.itemView.findViewById(R.id.textview_layout_two)).setText(section.getTitle());
                        Integer isEnabled = section.isTitleEnabled();
                        if (isEnabled != null && isEnabled == 1) {
                            (holder.itemView.findViewById(R.id.textview_layout_two)).setVisibility(View.VISIBLE);
                        }
                        Context context = holder.itemView.getContext();
                        Resources resources = context != null ? context.getResources() : null;
                        DisplayMetrics displayMetrics = resources != null ? resources.getDisplayMetrics() : null;
                        Integer height = displayMetrics != null ? (int) (displayMetrics.widthPixels * 0.7751938f) : null;
                        if (height != null) {
                            (holder.itemView.findViewById(R.id.viewpager_layout_two)).getLayoutParams().height = height;
                        }

                        ArrayList<ContentData> contentDataList = new ArrayList<>();

                        for (int i = 0; i < section.getContentData().size(); i++) {
                            final ContentData singleContentData = section.getContentData().get(i);
                            if (singleContentData != null)
                                contentDataList.add(singleContentData);
                        }

                        String values = String.valueOf(contentDataList.size());

                        CollectionBannerAdapter bannerAdapter = new CollectionBannerAdapter(contentDataList, clickListener, section.getSequence(), section.getTitle(), section.getLayoutType());
                        ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).setAdapter(bannerAdapter);

                        if (section.getContentData() != null) {
                            int totalSlides = contentDataList.size();
                            String bannerCount = String.valueOf(totalSlides);
                            PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                            if (pageIndicatorView != null) {
                                pageIndicatorView.setCount(totalSlides);
                            }
                        } else {
                            PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                            if (pageIndicatorView != null) {
                                pageIndicatorView.setCount(0);
                            }
                        }

                        ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                System.out.println("State");
                            }

                            @Override
                            public void onPageSelected(int position) {
                                PageIndicatorView pageIndicatorView = ((PageIndicatorView) (holder.itemView.findViewById(R.id.indicator_layout_two)));
                                if (pageIndicatorView != null) {
                                    pageIndicatorView.setSelection(bannerAdapter.getRealPosition(position));
                                }
                            }
                        });
                        ((AutoScrollViewPager) holder.itemView.findViewById(R.id.viewpager_layout_two)).startAutoScroll();
                    }
                }
            }
        }
    }

    /**
     * Fills a horizontal product row once per holder. For "JUST-IN" and "GIFTING" the item count
     * is capped by a remote double; other titles show all non-null items. If a cap produces an
     * empty list, the full list is used instead. getContentData must be non-null here, because the
     * loops read its size without a check.
     */
    public final void bindJustInSection(@NonNull SectionThreeViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            // A nested list with no adapter marks a holder that has never been filled. Once set,
            // later binds skip everything, including re-reading the remote caps.
            if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_three)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_three)).setText(section.getTitle());
                Integer isEnabled = section.isTitleEnabled();
                if (isEnabled != null && isEnabled == 1) {
                    (holder.itemView.findViewById(R.id.textview_layout_three)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_three)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_three)).addItemDecoration(new HorizontalSpacingDecoration());
                ArrayList<ContentData> contentDataList = new ArrayList<>();

                String title = section.getTitle();
                if ("JUST-IN".equals(title)) {
                    // getDouble returns 0.0 when the key has no value, which the test below turns
                    // into showing every item.
                    double jusIninput = remoteConfig.getDouble("home_page_just_in");
                    FirebaseAnalytics.getInstance(activity).setUserProperty("Experiment", String.valueOf(jusIninput));
                    String value = String.valueOf(jusIninput);
                    // A cap of zero or below, including the missing-key 0.0, lists every non-null
                    // item.
                    if (jusIninput <= 0.0) {
                        for (int i = 0; i < section.getContentData().size(); i++) {
                            final ContentData singleContentData = section.getContentData().get(i);
                            if (singleContentData != null)
                                contentDataList.add(singleContentData);
                        }
                    } else {
                        for (int i = 0; i < section.getContentData().size(); i++) {
                            // The cap is truncated by the int cast: 4.7 allows indices 0 to 3, so
                            // at most four items. A cap of 0.5 passes the > 0 test but casts to 0,
                            // which yields an empty list that is then replaced by all items below.
                            if (i < (int) jusIninput) {
                                ContentData singleContentData = section.getContentData().get(i);
                                if (singleContentData != null)
                                    contentDataList.add(singleContentData);
                            }
                        }
                    }
                    String result = String.valueOf(contentDataList.size());
                } else if ("GIFTING".equals(title)) {
                    double giftInput = remoteConfig.getDouble("home_page_gifting");
                    FirebaseAnalytics.getInstance(activity).setUserProperty("Experiment", String.valueOf(giftInput));
                    String value = String.valueOf(giftInput);
                    if (giftInput <= 0.0) {
                        for (int i = 0; i < section.getContentData().size(); i++) {
                            final ContentData singleContentData = section.getContentData().get(i);
                            if (singleContentData != null)
                                contentDataList.add(singleContentData);
                        }
                    } else {
                        for (int i = 0; i < section.getContentData().size(); i++) {
                            if (i < (int) giftInput) {
                                ContentData singleContentData = section.getContentData().get(i);
                                if (singleContentData != null)
                                    contentDataList.add(singleContentData);
                            }
                        }
                    }
                    String result = String.valueOf(contentDataList.size());
                }

                // Refills with every non-null item when the capped pass produced nothing, for
                // example a fractional cap below 1 or a cap whose first positions hold only nulls.
                // For titles other than the two above, this is the only fill.
                if (contentDataList.isEmpty()) {
                    for (int i = 0; i < section.getContentData().size(); i++) {
                        final ContentData singleContentData = section.getContentData().get(i);
                        if (singleContentData != null) contentDataList.add(singleContentData);
                    }
                }

                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_three)).setAdapter(new JustInAdapter(contentDataList,
                        activity,
                        clickListener,
                        section.getSequence(),
                        section.getTitle(),
                        section.getLayoutType()));
            }
        }
    }

    /**
     * Fills a vertical list row. An "EXPLORE" row is driven by exploreLive and rebuilt on every
     * emission, while other titles bind once from the static section. A null exploreLive, or a
     * holder already tagged, leaves an EXPLORE row as it is.
     */
    public final void bindExploreSection(@NonNull SectionFourViewHolder holder, final Section section, final int position) {
        if (section != null) {
            if ("EXPLORE".equals(section.getTitle())) {
                MutableLiveData<Section> liveData = exploreLive;
                // The tag under recyclerview_layout_four marks this holder as already observing
                // exploreLive. Rebinding therefore does not add a second observer, which would
                // rebuild the row twice per emission.
                if (liveData != null && holder.itemView.getTag(R.id.recyclerview_layout_four) == null) {
                    holder.itemView.setTag(R.id.recyclerview_layout_four, Boolean.TRUE);
                    liveData.observe(activity, liveSection -> {
                        // There is no adapter check on this path. Each emission replaces the
                        // layout manager and adapter, even with an empty content list. A null
                        // emission rebuilds from the static section instead, also without checking
                        // for an existing adapter.
                        if (liveSection != null) {
                            if (eventLive != null) eventLive.observe(activity, eventCancelObserver);
                            ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setText(liveSection.getTitle());
                            Integer isEnabled = liveSection.isTitleEnabled();
                            if (isEnabled != null && isEnabled == 1) {
                                (holder.itemView.findViewById(R.id.textview_layout_four)).setVisibility(View.VISIBLE);
                            }
                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                            HomeLayoutFourAdapter adapter = new HomeLayoutFourAdapter(liveSection.getContentData(),
                                    activity,
                                    clickListener,
                                    liveSection.getSequence(),
                                    liveSection.getTitle(),
                                    liveSection.getLayoutType());
                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setAdapter(adapter);
                        } else {
                            ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setText(section.getTitle());
                            Integer isEnabled = section.isTitleEnabled();
                            if (isEnabled != null && isEnabled == 1) {
                                (holder.itemView.findViewById(R.id.textview_layout_four)).setVisibility(View.VISIBLE);
                            }
                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                            HomeLayoutFourAdapter adapter = new HomeLayoutFourAdapter(section.getContentData(),
                                    activity,
                                    clickListener,
                                    section.getSequence(),
                                    section.getTitle(),
                                    section.getLayoutType());
                            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setAdapter(adapter);
                        }
                    });
                }
            } else {
                // One-time static bind for other titles; this vertical list gets no item
                // decoration.
                if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).getAdapter() == null) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_four)).setText(section.getTitle());
                    Integer isEnabled = section.isTitleEnabled();
                    if (isEnabled != null && isEnabled == 1) {
                        (holder.itemView.findViewById(R.id.textview_layout_four)).setVisibility(View.VISIBLE);
                    }
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    HomeLayoutFourAdapter adapter = new HomeLayoutFourAdapter(section.getContentData(),
                            activity,
                            clickListener,
                            section.getSequence(),
                            section.getTitle(),
                            section.getLayoutType());
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_four)).setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Fills a vertical list row from the static section, once per holder: after the first bind the
     * adapter is non-null and later binds change nothing.
     */
    public final void bindSectionFive(@NonNull SectionFiveViewHolder holder, final Section section, final int position) {
        if (section != null) {
            if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_five)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_five)).setText(section.getTitle());
                Integer isEnabled = section.isTitleEnabled();
                if (isEnabled != null && isEnabled == 1) {
                    (holder.itemView.findViewById(R.id.textview_layout_five)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_five)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                HomeLayoutFiveAdapter sectionFiveAdapter = new HomeLayoutFiveAdapter(section.getContentData(),
                        activity,
                        clickListener,
                        section.getSequence(),
                        section.getTitle(),
                        section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_five)).setAdapter(sectionFiveAdapter);
            }
        }
    }

    /**
     * Fills a horizontal list row once per holder, with both horizontal and vertical spacing
     * decorations and a background colour taken from the section. The adapter check keeps rebinds
     * from adding the two decorations again.
     */
    public final void bindSectionSix(@NonNull SectionSixViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_six)).setText(section.getTitle());

                Integer isEnabled = section.isTitleEnabled();
                if (isEnabled != null && isEnabled == 1) {
                    (holder.itemView.findViewById(R.id.textview_layout_six)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).addItemDecoration(new HorizontalSpacingDecoration());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).addItemDecoration(new VerticalSpacingDecoration());

                // A null or empty colour falls back to white "#ffffff". Any other value goes
                // straight to Color.parseColor, which throws IllegalArgumentException for a string
                // it cannot parse, such as an unknown colour name or hex digits without the
                // leading '#'.
                String bgColor = section.getBackgroundColor();
                String colorCode = TextUtils.isEmpty(bgColor) ? "#ffffff" : bgColor;
                (holder.itemView.findViewById(R.id.recyclerview_layout_six)).setBackgroundColor(Color.parseColor(colorCode));

                HomeLayoutSixAdapter sectionSixAdapter = new HomeLayoutSixAdapter(section.getContentData(),
                        activity,
                        clickListener,
                        section.getSequence(),
                        section.getTitle(),
                        section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_six)).setAdapter(sectionSixAdapter);
            }
        }
    }

    /**
     * Fills a horizontal row drawn over a rounded background image, once per holder. The nested
     * adapter depends on the section's content type. Type 1 uses SectionSevenAdapter with the raw
     * content, type 3 uses BestsellerAdapter with a possibly capped copy, and any other value sets
     * no adapter, leaving the list empty.
     */
    public final void bindSectionSeven(@NonNull GridViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_seven)).setText(section.getTitle());

                Integer isEnabled = section.isTitleEnabled();
                if (isEnabled != null && isEnabled == 1) {
                    (holder.itemView.findViewById(R.id.textview_layout_seven)).setVisibility(View.VISIBLE);
                }
                (holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setNestedScrollingEnabled(true);
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).addItemDecoration(new SectionPaddingDecoration());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).addItemDecoration(new EdgeSpacingDecoration());

                // This local holds getContentType, not getLayoutType; the nested adapters still
                // receive getLayoutType as their last argument.
                Integer layoutType = section.getContentType();
                if (layoutType != null && layoutType == 1) {
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setAdapter(new SectionSevenAdapter(section.getContentData(),
                            activity,
                            clickListener,
                            section.getSequence(),
                            section.getTitle(),
                            section.getLayoutType()));
                } else if (layoutType != null && layoutType == 3) {
                    ArrayList<ContentData> contentDataList = new ArrayList<>();
                    String title = section.getTitle();

                    // The title is matched as a substring, so any title containing "BESTSELLERS"
                    // qualifies. The cap comes from home_page_bestseller and truncates like the
                    // just-in cap, so 2.9 allows two items.
                    if (title.contains("BESTSELLERS")) {
                        double bestSellerInput = remoteConfig.getDouble("home_page_bestseller");
                        FirebaseAnalytics.getInstance(activity).setUserProperty("Experiment", String.valueOf(bestSellerInput));
                        String value = String.valueOf(bestSellerInput);

                        if (bestSellerInput <= 0.0) {
                            for (int i = 0; i < section.getContentData().size(); i++) {
                                final ContentData singleContentData = section.getContentData().get(i);
                                if (singleContentData != null)
                                    contentDataList.add(singleContentData);
                            }
                        } else {
                            for (int i = 0; i < section.getContentData().size(); i++) {
                                if (i < (int) bestSellerInput) {
                                    ContentData singleContentData = section.getContentData().get(i);
                                    if (singleContentData != null)
                                        contentDataList.add(singleContentData);
                                }
                            }
                        }
                        String result = String.valueOf(contentDataList.size());
                    }

                    // Fills with all non-null items when no bestseller cap applied or when the cap
                    // produced nothing.
                    if (contentDataList.isEmpty()) {
                        for (int i = 0; i < section.getContentData().size(); i++) {
                            final ContentData singleContentData = section.getContentData().get(i);
                            if (singleContentData != null) contentDataList.add(singleContentData);
                        }
                    }

                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_seven)).setAdapter(new BestsellerAdapter(contentDataList,
                            activity,
                            clickListener,
                            section.getSequence(),
                            section.getTitle(),
                            section.getLayoutType()));
                }

                DisplayMetrics metrics = holder.itemView.getContext().getResources().getDisplayMetrics();
                Integer width = metrics != null ? metrics.widthPixels / 2 : null;
                // Loads the section's background image into image_view_back_seven, with corners
                // rounded by the sixteen_dp dimension and ic_placeholder shown until it arrives.
                // skipMemoryCache makes Glide bypass its memory cache for this request, and
                // dontAnimate shows the image without a fade.
                Glide.with(holder.itemView.getContext())
                        .load(section.getBackgroundImg())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.sixteen_dp))))
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_placeholder)
                        .dontAnimate()
                        .into((ImageView) holder.itemView.findViewById(R.id.image_view_back_seven));
            }
        }
    }

    /**
     * Fills a horizontal SectionEightAdapter row once per holder. The adapter null check is what
     * stops a second HorizontalSpacingDecoration on rebinds.
     */
    public final void bindSectionEight(@NonNull SectionEightViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_eight)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_eight)).setText(section.getTitle());

                Integer isEnabled = section.isTitleEnabled();
                if (isEnabled != null && isEnabled == 1) {
                    (holder.itemView.findViewById(R.id.textview_layout_eight)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_eight)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_eight)).addItemDecoration(new HorizontalSpacingDecoration());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_eight)).setAdapter(new SectionEightAdapter(section.getContentData(),
                        activity,
                        clickListener,
                        section.getSequence(),
                        section.getTitle(),
                        section.getLayoutType()));
            }
        }
    }

    /**
     * Same once-per-holder horizontal fill as layout eight, with SectionNineAdapter over the
     * static content.
     */
    public final void bindSectionNine(@NonNull SectionNineViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_nine)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_nine)).setText(section.getTitle());

                Integer isEnabled = section.isTitleEnabled();
                if (isEnabled != null && isEnabled == 1) {
                    (holder.itemView.findViewById(R.id.textview_layout_nine)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_nine)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_nine)).addItemDecoration(new HorizontalSpacingDecoration());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_nine)).setAdapter(new SectionNineAdapter(section.getContentData(),
                        activity,
                        clickListener,
                        section.getSequence(),
                        section.getTitle(),
                        section.getLayoutType()));
            }
        }
    }

    /**
     * Fills a three-column vertical grid once per holder. GridSpacingDecoration is built with 40
     * and false and is added only on this first bind.
     */
    public final void bindSectionTen(@NonNull BannerViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_ten)).getAdapter() == null) {
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_ten)).setText(section.getTitle());
                Integer isEnabled = section.isTitleEnabled();
                if (isEnabled != null && isEnabled == 1) {
                    (holder.itemView.findViewById(R.id.textview_layout_ten)).setVisibility(View.VISIBLE);
                }
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_ten)).setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_ten)).addItemDecoration(new GridSpacingDecoration(40, false));
                GridSectionAdapter adapter = new GridSectionAdapter(section.getContentData(),
                        activity,
                        clickListener,
                        section.getSequence(),
                        section.getTitle(),
                        section.getLayoutType());
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_ten)).setAdapter(adapter);
            }
        }
    }

    /**
     * Shows or hides the video feed row according to the app-wide flag from getFireworksEnabled,
     * not the section's content; the section is only checked for null. Once registered, each flag
     * change toggles the visibility of both the title and the feed.
     */
    public final void bindSectionEleven(@NonNull CategoryViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            // Returning on the tag keeps rebinds from stacking observers on the application-wide
            // flag.
            if (holder.itemView.getTag(R.id.fireWorks) != null) return;
            holder.itemView.setTag(R.id.fireWorks, Boolean.TRUE);
            // The observer lives as long as the activity. The Boolean is unboxed by if (it), so a
            // null value would throw NullPointerException.
            SugarApplication.Companion.getFireworksEnabled().observe(activity, (Boolean it) -> {
                if (it) {
                    (holder.itemView.findViewById(R.id.textview_layout_eleven)).setVisibility(View.VISIBLE);
                    (holder.itemView.findViewById(R.id.fireWorks)).setVisibility(View.VISIBLE);
                    // The shared clickListener is set on the whole row. Each time the flag turns
                    // true, a new item listener is set on the VideoFeedView.
                    holder.itemView.setOnClickListener(clickListener);
                    ((VideoFeedView) holder.itemView.findViewById(R.id.fireWorks)).setOnItemClickedListener(new OnItemClickedListener() {
                        @Override
                        public boolean onPositionPair(int internalPos, int externalPos) {
                            // The two position callbacks forward to the interface's DefaultImpls,
                            // the class Kotlin generates for default interface methods, so they
                            // keep the library's default behaviour.
                            return OnItemClickedListener.DefaultImpls.onPositionPair(this, internalPos, externalPos);
                        }

                        @Override
                        public void onPositionChanged(int internalPos) {
                            OnItemClickedListener.DefaultImpls.onPositionChanged(this, internalPos);
                        }

                        @Override
                        public void onItemClick(int itemPosition, String title, String id, long orderId) {
                            String.valueOf(itemPosition);
                            FwSDK fwSDK = FwSDK.INSTANCE;
                            // Each tap installs a new VideoEventListener on the FwSDK singleton,
                            // built from the tapped position and this adapter.
                            fwSDK.setVideoEventListener(new VideoEventListener(itemPosition, HomeSectionAdapter.this));
                        }

                    });
                } else {
                    (holder.itemView.findViewById(R.id.textview_layout_eleven)).setVisibility(View.GONE);
                    (holder.itemView.findViewById(R.id.fireWorks)).setVisibility(View.GONE);
                    // When the flag is false both views become GONE; the row click listener set
                    // earlier stays attached.
                    return;
                }
            });
        }
    }

    /**
     * Fills a horizontal product row once per holder, but only when the section has at least one
     * item. A null or empty content list leaves the row as inflated and lets a later bind try
     * again.
     */
    public final void bindSectionTwelve(@NonNull ProductViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            if (section.getContentData() != null && section.getContentData().size() > 0) {
                if(((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_twelve)).getAdapter() == null) {
                    ((TextView) holder.itemView.findViewById(R.id.textview_layout_twelve)).setText(section.getTitle());
                    Integer isEnabled = section.isTitleEnabled();
                    if (isEnabled != null && isEnabled == 1) {
                        (holder.itemView.findViewById(R.id.textview_layout_twelve)).setVisibility(View.VISIBLE);
                    }
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_twelve)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_twelve)).addItemDecoration(new HorizontalSpacingDecoration());
                    ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_twelve)).setAdapter(new SectionTwelveAdapter(section.getContentData(),
                            activity,
                            clickListener,
                            section.getSequence(),
                            section.getTitle(),
                            section.getLayoutType()));
                }
            }
        }
    }

    /**
     * Unlike most rows, there is no adapter check here. Every bind sets the title and installs a
     * new layout manager and SectionThirteenAdapter, so rebinding this row scrolls its nested list
     * back to the first item.
     */
    public final void bindSectionThirteen(@NonNull OfferViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_thirteen_title)).setText(section.getTitle());
            Integer isEnabled = section.isTitleEnabled();
            if (isEnabled != null && isEnabled == 1) {
                (holder.itemView.findViewById(R.id.textview_layout_thirteen_title)).setVisibility(View.VISIBLE);
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_thirteen)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            SectionThirteenAdapter _adapter = new SectionThirteenAdapter(section.getContentData(),
                    activity,
                    clickListener,
                    section.getSequence(),
                    section.getTitle(),
                    section.getLayoutType());
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_thirteen)).setAdapter(_adapter);
        }
    }

    /**
     * Sets the title and hands the StorylyView and the activity to StorylyBinder.setUp on every
     * bind; no tag or adapter check limits how often setUp runs.
     */
    public final void bindSectionFourteen(@NonNull ReviewViewHolder holder, final Section section, final Integer position) {
        if (section != null) {
            ((TextView) holder.itemView.findViewById(R.id.textview_layout_fourteen_title)).setText(section.getTitle());
            Integer isEnabled = section.isTitleEnabled();
            if (isEnabled != null && isEnabled == 1) {
                (holder.itemView.findViewById(R.id.textview_layout_fourteen_title)).setVisibility(View.VISIBLE);
            }
            // The generic findViewById infers StorylyView from the assignment, so a layout whose
            // storyly_view_new is another view type fails with ClassCastException here.
            StorylyView storyView = holder.itemView.findViewById(R.id.storyly_view_new);
            StorylyBinder.setUp(storyView, activity);
        }
    }

    /**
     * Fills the recently viewed row from recentlyViewedLive instead of the section's content. The
     * section supplies only the title flag and text, and is passed whole to each
     * SectionFifteenAdapter.
     */
    public final void bindSectionFifteen(@NonNull BrandViewHolder holder, final Section section, final int position) {
        System.out.println("SetUpLayout15 Called");
        if (section != null) {
            // The return on the tag also skips the layout manager setup on rebinds, so the
            // existing adapter and its scroll position are kept.
            if (holder.itemView.getTag(R.id.recyclerview_layout_fifteen) != null) return;
            holder.itemView.setTag(R.id.recyclerview_layout_fifteen, Boolean.TRUE);
            // The title text is set and shown here only when the flag is 1.
            Integer isEnabled = section.isTitleEnabled();
            if (isEnabled != null && isEnabled == 1) {
                String label = "Section: " + section.getId() + " + " + section.getTitle();
                System.out.println(label);
                ((TextView) holder.itemView.findViewById(R.id.textview_layout_fifteen)).setText(section.getTitle());
                (holder.itemView.findViewById(R.id.textview_layout_fifteen)).setVisibility(View.VISIBLE);
            }
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_fifteen)).setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_fifteen)).setHasFixedSize(true);
            // Each emission rebuilds the adapter, even for a null or empty list, which also hides
            // the header; a list with items shows the header again. For example, an emission of
            // three products makes the header visible and sets a fresh adapter over those three.
            recentlyViewedLive.observe(activity, list -> {
                if (list == null || list.isEmpty()) {
                    (holder.itemView.findViewById(R.id.textview_layout_fifteen)).setVisibility(View.GONE);
                } else {
                    (holder.itemView.findViewById(R.id.textview_layout_fifteen)).setVisibility(View.VISIBLE);
                }
                // The list may be null here and is passed through as is, together with two null
                // arguments and the section.
                SectionFifteenAdapter sectionFifteenAdapter = new SectionFifteenAdapter(activity,
                        list,
                        clickListener,
                        null,
                        null,
                        section);
                ((RecyclerView) holder.itemView.findViewById(R.id.recyclerview_layout_fifteen)).setAdapter(sectionFifteenAdapter);
            });
        }
    }

    /**
     * Keeps at most one listener from this adapter attached to a pager. The listener registered
     * last time is read from the pager's own tag and removed, then the new one is stored and
     * added. The indicator view id serves only as the tag key.
     */
    private void replacePageListener(AutoScrollViewPager pager, ViewPager.OnPageChangeListener listener) {
        // On the first call the tag is null, the instanceof test fails and nothing is removed.
        Object previous = pager.getTag(R.id.indicator_layout_two);
        if (previous instanceof ViewPager.OnPageChangeListener) {
            pager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) previous);
        }
        // Storing before adding lets the next call find and remove this listener.
        pager.setTag(R.id.indicator_layout_two, listener);
        pager.addOnPageChangeListener(listener);
    }

    /**
     * Returns the activity that the adapter uses as lifecycle owner for its observers and passes
     * to the nested adapters.
     */
    public final AppCompatActivity getActivity() {
        return activity;
    }
}
