package com.velsalin.fireworklibrary;

import com.velsalin.fireworklibrary.models.AdModel;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.AbstractFeed;
import com.velsalin.fireworklibrary.views.AbstractVideoFeed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One showing of a feed (a feed view or the player): the feed, how it is shown and where the
 * viewer is, which its tracking context reports. FwSDK keeps it by feed id until its session ends.
 */
public class EmbedInstance {

    /** Whether a video ad dismissed by the viewer stays away. */
    public static class AdConfig {
        public boolean isDismissRespected() {
            return true;
        }
    }

    public final int feedId;
    public final Integer parentFeedId;
    private AbstractFeed<?> feed;
    private AbstractVideoFeed videoFeed;
    private String mode;
    private String feedType;
    private String playlistId;
    private String channelId;
    private String playTrigger;
    private String navigation;
    private String closeAction;
    private int position;
    private int pageIndex;
    private int pageOffset;
    private int videosAdvanced;
    private boolean videoAdEnabled = true;
    private Video currentVideo;
    private final Set<String> dismissedVideoIds = new HashSet<>();
    private final Set<String> videoIds = new HashSet<>();
    private final PublishSubject<AdModel> adUpdates = PublishSubject.create();
    private final AdConfig adConfig = new AdConfig();

    EmbedInstance(int feedId, Integer parentFeedId) {
        this.feedId = feedId;
        this.parentFeedId = parentFeedId;
    }

    public void setFeed(AbstractFeed<?> feed) {
        this.feed = feed;
    }

    public void setVideoFeed(AbstractVideoFeed videoFeed) {
        this.videoFeed = videoFeed;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPlayTrigger(String playTrigger) {
        this.playTrigger = playTrigger;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    public String getCloseAction() {
        return closeAction;
    }

    public void setCloseAction(String closeAction) {
        this.closeAction = closeAction;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setCurrentVideo(int index, Video video) {
        this.position = index;
        this.currentVideo = video;
    }

    public void onVideoAdvanced() {
        videosAdvanced++;
    }

    /** The ids of the videos and video ads shown. */
    public Set<String> getVideoIds() {
        return videoIds;
    }

    /** Moves the video playing in the player to position (ms). */
    public void seekTo(int position) {
        FwSDK.PlayerController.INSTANCE.seekTo(position);
    }

    public JSONObject getEmbedContext() {
        return getTrackingContext();
    }

    /** The ids of the video ads the viewer dismissed. */
    public Set<String> getDismissedVideoIds() {
        return dismissedVideoIds;
    }

    /** The ads to place in this feed; none is sent until an ad source is set up. */
    public Observable<AdModel> getAdUpdates() {
        return adUpdates;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setVideoAdEnabled(boolean videoAdEnabled) {
        this.videoAdEnabled = videoAdEnabled;
    }

    /** Where the viewer is in which feed, for the tracked events. */
    public JSONObject getTrackingContext() {
        try {
            return new JSONObject()
                    .put("feed_id", feedId)
                    .put("feed_type", feedType)
                    .put("playlist_id", playlistId)
                    .put("channel_id", channelId)
                    .put("mode", mode)
                    .put("navigation", navigation)
                    .put("play_trigger", playTrigger)
                    .put("position", position)
                    .put("page_index", pageIndex)
                    .put("page_offset", pageOffset)
                    .put("videos_advanced", videosAdvanced)
                    .put("video_id", currentVideo == null ? null : currentVideo.getId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends this showing: FwSDK forgets it. */
    public void endSession(int feedId) {
        FwSDK.INSTANCE.endSession(feedId);
    }
}
