/*
 * Shows the replies under one comment as rows with the author's initials, the reply text, a like
 * count and a relative posted time. Like and delete taps on a row are sent to the comments view
 * model. formatPostedTime turns a "dd/MM/yyyy HH:mm:ss" timestamp into text such as "Just now" or
 * "3 days ago", and uses yearsBetween and monthsBetween for earlier days. Deletes are coordinated
 * through shared adapter state. selectedPosition records the tapped row, and deleteInProgress
 * blocks further taps until the view model's result arrives. removeReplyAt then drops that row and
 * rebinds the list.
 */
package app.streaming.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.collection.ItemViewHolder;

import kotlin.text.StringsKt;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.sugar_streaming.AddLikeReplyRequest;
import com.app.sugarcosmetics.entity.sugar_streaming.DeleteReplyRequest;
import com.app.sugarcosmetics.entity.sugar_streaming.Replies;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCommentsViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import analytics.Analytics;

import toast.LongMessageToast;

public final class ReplyAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final SugarStreamingCommentsActivity activity;
    public List<Replies> replies;
    public View.OnClickListener clickListener;
    /**
     * Stays -1 until the first delete tap. After that it holds the position of the row whose
     * delete result is awaited or was last awaited.
     */
    public int selectedPosition;
    public final SugarStreamingCommentsViewModel commentsViewModel;
    public final String commentId;
    public final String videoId;
    public final String influencerId;
    public final String influencerName;
    public final String reelsTitle;
    /**
     * True from the moment a delete request is sent until the observer receives its result. While
     * true, every delete tap returns at once.
     */
    public boolean deleteInProgress;
    /**
     * Set once together with the observer registration and never reset, so the registration
     * happens once per adapter.
     */
    private boolean deleteObserverAdded;

    public ReplyAdapter(SugarStreamingCommentsActivity context, List<Replies> replyList,
                        View.OnClickListener onClickListener,
                        SugarStreamingCommentsViewModel commentsViewModel,
                        String commentId,
                        String videoId,
                        String influencerId,
                        String influencerName,
                        String reelsTitle) {
        this.activity = context;
        this.replies = replyList;
        this.clickListener = onClickListener;
        this.commentsViewModel = commentsViewModel;
        this.commentId = commentId;
        this.videoId = videoId;
        this.influencerId = influencerId;
        this.influencerName = influencerName;
        this.reelsTitle = reelsTitle;
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        List<Replies> list = this.replies;
        return list != null ? list.size() : 0;
    }

    /**
     * The result is empty when the posted time falls on a later day than now, or when an
     * earlier-day gap matches none of the branches.
     */
    public final String formatPostedTime(String date) {
        String justNow = "";
        try {
            TimeZone utc = TimeZone.getTimeZone("UTC");

            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            SimpleDateFormat f1 = new SimpleDateFormat("dd/MM/YYYY");
            SimpleDateFormat f2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String currentTime = f2.format(new Date());
            SimpleDateFormat f3 = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate = f3.format(new Date());

            // The posted time is parsed as UTC for the same-day check, while currentDate is
            // formatted in the device's default zone.
            f.setTimeZone(utc);
            Date gmt = null;
            gmt = f.parse(date);
            // Reformats the parsed instant as a day string in UTC, so it can be compared as text
            // with today's date.
            f.applyPattern("dd/MM/yyyy");
            String Data_ = f.format(gmt);

            String currentTime1 = f2.format(Calendar.getInstance().getTime());
            SimpleDateFormat format = new SimpleDateFormat();
            format.applyPattern("dd/MM/yyyy HH:mm:ss");
            Date gmt1 = null, gmt2 = null;
            // gmt1 (now) and gmt2 (the posted time) are both parsed in the default zone.
            // gmt2.before(gmt1) chooses the earlier-day branch.
            gmt1 = format.parse(currentTime1);
            gmt2 = format.parse(date);
            // On the same day the age is bucketed from seconds. Example: posted at 10:00:00 and
            // now 10:45:30 gives difference 2730, diffMinutes 45 and diffHours 0, which prints "45
            // min ago".
            if (Data_.equals(currentDate)) {
                String currentTimeCurr = f2.format(Calendar.getInstance().getTime());
                SimpleDateFormat f1Curr = new SimpleDateFormat();
                f1Curr.applyPattern("dd/MM/yyyy HH:mm:ss");
                Date currDateLast = f1Curr.parse(currentTimeCurr);
                Date date1 = new Date();
                Date date2 = null;

                date2 = f1Curr.parse(date);
                long difference = (currDateLast.getTime() - date2.getTime()) / 1000;
                long diffMinutes = difference / 60;
                long diffHours = diffMinutes / 60;
                long diffDays = diffHours / 24;
                // The checks are strict, so an age of 60 to 119 minutes has diffHours 1 and
                // reaches the last branch. For example, 90 minutes prints "1 hours ago".
                if (diffDays > 1) {
                    justNow = diffDays + " " + "days ago";
                } else if (diffHours > 1) {
                    justNow = diffHours + " " + "hours ago";
                } else if (difference < 60) {
                    justNow = "Just now";
                } else if (diffMinutes < 60) {
                    justNow = diffMinutes + " " + "min ago";
                } else {
                    justNow = diffHours + " " + "hours ago";
                }
            } else if (gmt2.before(gmt1)) {
                String currentTimeCurr = f2.format(Calendar.getInstance().getTime());
                SimpleDateFormat f1Curr = new SimpleDateFormat();
                f1Curr.applyPattern("dd/MM/yyyy HH:mm:ss");
                Date currDateLast = null;
                currDateLast = f1Curr.parse(currentTimeCurr);
                Date date1 = new Date();
                Date date2 = null;
                date2 = f1Curr.parse(date);

                long difference = (currDateLast.getTime() - date2.getTime()) / 1000;
                long diffMinutes = difference / 60;
                long diffHours = diffMinutes / 60;
                long diffDays = diffHours / 24;
                // The earlier date goes first in both helpers, as their day and month corrections
                // expect.
                int diffYears = yearsBetween(date2, currDateLast);
                int diffMonths = monthsBetween(date2, currDateLast);
                if (diffYears >= 1) {
                    justNow = diffYears + " " + "year ago";
                } else if (diffMonths >= 1) {
                    justNow = diffMonths + " " + "months ago";
                } else if (diffDays >= 1) {
                    justNow = diffDays + " " + "days ago";
                }
            }
        } catch (Throwable e) {
            // Any failure is rethrown with its original type, such as a ParseException from a
            // malformed timestamp, and it escapes onBindViewHolder.
            throw sneakyThrow(e);
        }
        return justNow;
    }

    /**
     * Locale.US gives a Gregorian calendar whatever the device locale. The time zone is still the
     * device default.
     */
    public final Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Takes the earlier date first. The months between, years counted, less one when the first
     * date's day is later. Example: 10 Jan to 5 Mar gives 1; 10 Nov to 15 Feb of the next year gives 3.
     */
    public final int monthsBetween(Date date1, Date date2) {
        Calendar cDay1 = toCalendar(date1);
        Calendar earlierDate = toCalendar(date2);
        int diffMonth = (earlierDate.get(Calendar.YEAR) - cDay1.get(Calendar.YEAR)) * 12
                + earlierDate.get(Calendar.MONTH) - cDay1.get(Calendar.MONTH);
        if (cDay1.get(Calendar.DATE) > earlierDate.get(Calendar.DATE)) {
            diffMonth--;
        }
        return diffMonth;
    }

    /**
     * Counts full years from date1 to date2: the year difference, less one when date1's month and
     * day come later in the year than date2's. Example: 15 Jun to 10 Jun three years later gives 3
     * - 1 = 2. On 15 Jun itself it gives 3.
     */
    public final int yearsBetween(Date date1, Date date2) {
        Calendar cDay1 = toCalendar(date1);
        Calendar earlierDate = toCalendar(date2);
        int diffYear = earlierDate.get(Calendar.YEAR) - cDay1.get(Calendar.YEAR);
        if (cDay1.get(Calendar.MONTH) > earlierDate.get(Calendar.MONTH)
                || (cDay1.get(Calendar.MONTH) == earlierDate.get(Calendar.MONTH)
                && cDay1.get(Calendar.DATE) > earlierDate.get(Calendar.DATE))) {
            diffYear--;
        }
        return diffYear;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The click handlers below capture reply, likes, isLiked and position from this bind. A
        // tap acts on those values, not on later changes, until the row is bound again.
        final Replies reply = this.replies.get(position);
        final String name = reply.getCustomerName();
        final String commentTxt = reply.getText();
        final Integer likes = reply.getLikesCount();
        final String datetime = reply.getPostedAt();
        final Boolean isLiked = reply.isLiked();
        reply.getReplyId();
        ((TextView) holder.itemView.findViewById(R.id.textview_user_name)).setText(name);
        ((TextView) holder.itemView.findViewById(R.id.textview_comment)).setText(commentTxt);
        ((TextView) holder.itemView.findViewById(R.id.textview_likes)).setText((likes + " likes"));
        ((TextView) holder.itemView.findViewById(R.id.textview_delete)).setVisibility(View.VISIBLE);

        // The initials are the first letters of the first two space-separated pieces, so "ab cd"
        // gives "ac". With a double space the second piece is empty and adds nothing.
        if (name != null && StringsKt.contains(name, " ", false)) {
            List<String> nameList = StringsKt.split(name, new String[]{" "}, false, 0);
            String firstName = "";
            String surName = "";
            if (nameList.get(0).length() > 0) {
                firstName = String.valueOf(nameList.get(0).charAt(0));
            }
            if (nameList.get(1).length() > 0) {
                surName = String.valueOf(nameList.get(1).charAt(0));
            }
            ((TextView) holder.itemView.findViewById(R.id.textview_user_short_name)).setText((firstName + surName));
            String shortName = firstName + "" + surName;
        } else {
            ((TextView) holder.itemView.findViewById(R.id.textview_user_short_name)).setText(name != null && name.length() > 0 ? String.valueOf(name.charAt(0)) : "");
        }

        String dateTimeValue = formatPostedTime(datetime);
        ((TextView) holder.itemView.findViewById(R.id.textview_datetime)).setText(dateTimeValue);

        ((TextView) holder.itemView.findViewById(R.id.textview_view_all_replies)).setVisibility(View.GONE);
        ((TextView) holder.itemView.findViewById(R.id.textview_reply)).setVisibility(View.GONE);

        // Only Boolean.TRUE shows the selected icon. Both null and false show the other one.
        if (Boolean.TRUE.equals(isLiked)) {
            ImageView imagView = holder.itemView.findViewById(R.id.imageview_like);
            if (imagView != null) {
                imagView.setImageResource(R.drawable.ic_like_selected__1__1);
            }
        } else {
            ImageView imagView = holder.itemView.findViewById(R.id.imageview_like);
            if (imagView != null) {
                imagView.setImageResource(R.drawable.ic_like_selected__1__2);
            }
        }

       holder.itemView.findViewById(R.id.imageview_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and count change only when the bound state is explicitly false. The
                // count shows the bound likes plus one, so 4 becomes "5 likes". The request below
                // is sent on every tap.
                if (Boolean.FALSE.equals(isLiked)) {
                    ImageView imagView = holder.itemView.findViewById(R.id.imageview_like);
                    if (imagView != null) {
                        imagView.setImageResource(R.drawable.ic_like_selected__1__1);
                    }
                    ((TextView) holder.itemView.findViewById(R.id.textview_likes)).setText(String.valueOf((likes != null ? likes + 1 : null) + " likes"));
                }

                String analyticsId = String.valueOf(Analytics.INSTANCE.getUserId());
                // The request combines the reply's own video and reply ids with the adapter's
                // commentId and the user id from the analytics singleton.
                commentsViewModel.addLikeReply(new AddLikeReplyRequest(reply.getVideoId(), reply.getReplyId(), commentId, analyticsId));
            }
        });

        ((TextView) holder.itemView.findViewById(R.id.textview_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedPosition and deleteInProgress are shared by all rows. Only one delete is
                // in flight at a time, so the next result belongs to the row tapped last.
                if (deleteInProgress) {
                    return;
                }
                // The position captured at bind time is the one recorded. removeReplyAt rebinds
                // every row, which refreshes the captured positions after each removal.
                selectedPosition = position;

                DeleteReplyRequest request = new DeleteReplyRequest(reply.getVideoId(), String.valueOf(Analytics.INSTANCE.getUserId()), commentId, reply.getReplyId());

                // One observer, tied to the activity's lifecycle, is added on the first tap; the
                // previous result is cleared before the delete is marked in progress, so the
                // observer waits for this delete's answer. A failed call answers null, which ends
                // the delete too.
                commentsViewModel.getDeleteReplyResult().setValue(null);
                if (!deleteObserverAdded) {
                    deleteObserverAdded = true;
                    commentsViewModel.observeDeleteReplyResult().observe(activity, response -> {
                        if (deleteInProgress) {
                            deleteInProgress = false;
                            Integer statusId = response != null ? response.getStatusId() : null;
                            // Only statusId 1 shows the response message and removes the row. Any
                            // other status, or a null response, just ends the in-progress state.
                            if (statusId != null && statusId == 1) {
                                new LongMessageToast(activity).showMessage(String.valueOf(response.getMessage()));
                                // The observer registered on the first tap handles every later
                                // delete. It therefore reads the selectedPosition field when the
                                // result arrives instead of capturing the position.
                                removeReplyAt(selectedPosition);
                            }
                        }
                    });
                }
                deleteInProgress = true;
                commentsViewModel.deleteReply(request);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sugar_streaming_reply, parent, false);
        return new ItemViewHolder(view);
    }

    public final void removeReplyAt(int position) {
        System.out.print("Remove position: " + position + " && " + selectedPosition + " && replylist : " + replies.size());
        // Removes at selectedPosition only when that index is below the list size. An empty list
        // leaves everything unchanged.
        if (replies.size() > 0 && (replies.size() > selectedPosition)) {
            replies.remove(selectedPosition);
            // A full refresh rather than notifyItemRemoved rebinds every visible row. That updates
            // the positions captured by each row's delete handler.
            notifyDataSetChanged();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics erase the cast to T at runtime, so the checked exception is thrown unchanged.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(e)". The
        // method never returns.
        throw (T) thrown;
    }
}
