/*
 * Receives playback events from the video SDK and, for a fixed set of event names, sends the same
 * values to both AnalyticsTracker and EventLogger. The row position and the adapter are fixed when
 * the listener is built, so one instance reports for one list row. The adapter supplies the
 * activity that EventLogger needs, looked up on each event. Event names outside the switch match
 * no case and are ignored.
 */
package app.cart.adapter;

import analytics.AnalyticsTracker;
import analytics.EventLogger;

import com.velsalin.fireworklibrary.FwSDK;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the FwSDK VideoEventListener interface
 *
 * This class is the listener class which takes its params from the caller.
 * This class takes video related event values and bifurcates it into an analytics.
 *
 */
public final class VideoEventListener implements FwSDK.VideoEventListener {

    /**
     * Row index reported with every event; it is set once here and, being final, does not follow
     * the row if it later moves.
     */
    public final int position;
    /**
     * Asked for its current activity each time an event is logged, not at construction.
     */
    public final HomeSectionAdapter adapter;

    /**
     * constructor that sets the class params
     *
     * @param position current position of the caller.
     * @param adapter current adapter which responsible for bind the view.
     */
    public VideoEventListener(int position, HomeSectionAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    /**
     * This method is responsible for track and logEvents for the analytics based on the event type given using FwSDK
     *
     * @param event event type of the FwSDK.
     * @param eventsData Json object given by the FwSDK.
     */
    @Override
    public void onEvent(String event, JSONObject eventsData) throws JSONException {
        // A null event name or payload fails here, before the switch, which would also throw on a
        // null String.
        Intrinsics.checkNotNullParameter(event, "eventName");
        Intrinsics.checkNotNullParameter(eventsData, "jsonObject");
        // A String switch compares with equals; each of the eight listed names runs the same pair
        // of calls and returns, and any other name falls out of the switch with nothing recorded.
        switch (event) {
            case "video-session-end" : {
                // All arguments are read before the call, so a payload missing video_id, caption
                // or has_cta makes getString or getBoolean throw JSONException and neither tracker
                // records the event; e.g. a payload with video_id and caption but no has_cta logs
                // nothing.
                AnalyticsTracker.INSTANCE.trackVideoEvent("11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"), position);
                // EventLogger gets the same values as the tracker plus the adapter's activity; the
                // leading "11" is the same constant in every branch.
                EventLogger.INSTANCE.logVideoEvent(adapter.getActivity(), "11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"),position);
                return;
            }
            case "video-start" : {
                AnalyticsTracker.INSTANCE.trackVideoEvent("11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"), position);
                EventLogger.INSTANCE.logVideoEvent(adapter.getActivity(), "11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"),position);
                return;
            }
            case "video-midpoint" : {
                AnalyticsTracker.INSTANCE.trackVideoEvent("11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"), position);
                EventLogger.INSTANCE.logVideoEvent(adapter.getActivity(), "11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"),position);
                return;
            }
            case "video-first-quartile" : {
                AnalyticsTracker.INSTANCE.trackVideoEvent("11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"), position);
                EventLogger.INSTANCE.logVideoEvent(adapter.getActivity(), "11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"),position);
                return;
            }
            case "video-third-quartile" : {
                AnalyticsTracker.INSTANCE.trackVideoEvent("11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"), position);
                EventLogger.INSTANCE.logVideoEvent(adapter.getActivity(), "11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"),position);
                return;
            }
            case "video-complete" : {
                AnalyticsTracker.INSTANCE.trackVideoEvent("11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"), position);
                EventLogger.INSTANCE.logVideoEvent(adapter.getActivity(), "11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"),position);
                return;
            }
            case "video-impression" : {
                AnalyticsTracker.INSTANCE.trackVideoEvent("11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"), position);
                EventLogger.INSTANCE.logVideoEvent(adapter.getActivity(), "11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"),position);
                return;
            }
            case "video-click-cta" : {
                AnalyticsTracker.INSTANCE.trackVideoEvent("11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"), position);
                EventLogger.INSTANCE.logVideoEvent(adapter.getActivity(), "11", event, eventsData.getString("video_id"),eventsData.getString("caption"),eventsData.getBoolean("has_cta"),position);
                return;
            }
        }
    }
}
