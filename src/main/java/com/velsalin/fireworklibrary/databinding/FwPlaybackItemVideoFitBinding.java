/*
 * Copies a video page's caption, volume-button visibility and click handlers into its views,
 * rebinding only the groups whose dirty bits are set. setProperties and setVideoViewModel set
 * their bit and request a rebind. The showVolumeButton LiveData is watched in observable slot 0,
 * so a new value sets bit 0x1 through onFieldChange. executeBindings takes and clears the flags
 * under the lock, then updates each group that one of its bits marks.
 */
package com.velsalin.fireworklibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.velsalin.fireworklibrary.VideoFeedProperties;
import com.velsalin.fireworklibrary.VideoViewModel;
import com.velsalin.fireworklibrary.models.Video;
import com.velsalin.fireworklibrary.views.BaseVideoViewFragment;

/**
 * Binding of fw_playback_item_video_fit: the caption of the video (properties), the volume button
 * shown while videoViewModel.showVolumeButton is true, the pause button and the call to action
 * calling videoViewModel's onPlayPauseClick and onCtaClick. The index, the feed properties, the
 * fragment and the live-stream, chat and product view models are only stored. Dirty bits: 0x1
 * showVolumeButton changed, 0x2 properties, 0x4 videoViewModel, 0x8 full rebind. Slot 0 is the
 * root; slots 1 to 4 the volume, pause, caption and call-to-action views, found by tag.
 */
public class FwPlaybackItemVideoFitBinding extends ViewDataBinding {

    public final ImageView volume;
    public final ImageView videoPause;
    public final TextView caption;
    public final TextView cta;
    private Video mProperties;
    private Integer mIndex;
    private VideoFeedProperties mVideoFeedProperties;
    private BaseVideoViewFragment<?> mFragment;
    private VideoViewModel mVideoViewModel;
    private com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel mLivestreamViewModel;
    private com.velsalin.fireworklibrary.chat.ChatViewModel mChatViewModel;
    private com.velsalin.fireworklibrary.ProductViewModel mProductViewModel;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1;

    /** Also the base of the full-bleed page's binding, whose layout tags the same views. */
    public FwPlaybackItemVideoFitBinding(DataBindingComponent component, View root) {
        // mapBindings fills a five-slot array with the root and the four tagged views.
        this(component, root, mapBindings(component, root, 5, null, null));
    }

    private FwPlaybackItemVideoFitBinding(DataBindingComponent component, View root, Object[] bindings) {
        // One observable slot, used for the showVolumeButton LiveData.
        super(component, root, 1);
        volume = (ImageView) bindings[1];
        videoPause = (ImageView) bindings[2];
        caption = (TextView) bindings[3];
        cta = (TextView) bindings[4];
        // The layout tags used to find the views are cleared once the views are read.
        root.setTag(null);
        volume.setTag(null);
        videoPause.setTag(null);
        caption.setTag(null);
        cta.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public Video getProperties() {
        return mProperties;
    }

    public void setProperties(Video properties) {
        mProperties = properties;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    public Integer getIndex() {
        return mIndex;
    }

    public void setIndex(Integer index) {
        mIndex = index;
    }

    public VideoFeedProperties getVideoFeedProperties() {
        return mVideoFeedProperties;
    }

    public void setVideoFeedProperties(VideoFeedProperties videoFeedProperties) {
        mVideoFeedProperties = videoFeedProperties;
    }

    public BaseVideoViewFragment<?> getFragment() {
        return mFragment;
    }

    public void setFragment(BaseVideoViewFragment<?> fragment) {
        mFragment = fragment;
    }

    public VideoViewModel getVideoViewModel() {
        return mVideoViewModel;
    }

    public void setVideoViewModel(VideoViewModel videoViewModel) {
        mVideoViewModel = videoViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    public com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel getLivestreamViewModel() {
        return mLivestreamViewModel;
    }

    public void setLivestreamViewModel(com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel livestreamViewModel) {
        mLivestreamViewModel = livestreamViewModel;
    }

    public com.velsalin.fireworklibrary.chat.ChatViewModel getChatViewModel() {
        return mChatViewModel;
    }

    public void setChatViewModel(com.velsalin.fireworklibrary.chat.ChatViewModel chatViewModel) {
        mChatViewModel = chatViewModel;
    }

    public com.velsalin.fireworklibrary.ProductViewModel getProductViewModel() {
        return mProductViewModel;
    }

    public void setProductViewModel(com.velsalin.fireworklibrary.ProductViewModel productViewModel) {
        mProductViewModel = productViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any change marks the volume group. Returning true
        // asks for a rebind.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared together so that a setter called during binding sets
            // bits for the next pass and none is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xA is the properties bit 0x2 or the full-rebind bit 0x8; setVideoViewModel alone (0x4)
        // leaves the caption as it is.
        if ((dirtyFlags & 0xAL) != 0) {
            TextViewBindingAdapter.setText(caption, mProperties == null ? null : mProperties.getCaption());
        }
        final VideoViewModel videoViewModel = mVideoViewModel;
        // 0xD is 0x1, 0x4 or 0x8. Slot 0 is moved to the current view model's LiveData, and a null
        // view model stops watching it. Any value but true, including null, hides the button.
        if ((dirtyFlags & 0xDL) != 0) {
            LiveData<Boolean> showVolumeButton = videoViewModel == null ? null : videoViewModel.getShowVolumeButton();
            updateLiveDataRegistration(0, showVolumeButton);
            boolean show = showVolumeButton != null && Boolean.TRUE.equals(showVolumeButton.getValue());
            volume.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // 0xC is the view-model bit 0x4 or the full-rebind bit 0x8, because the listeners change
        // only with the view model. A null view model clears them.
        if ((dirtyFlags & 0xCL) != 0) {
            videoPause.setOnClickListener(videoViewModel == null ? null : videoViewModel::onPlayPauseClick);
            cta.setOnClickListener(videoViewModel == null ? null : videoViewModel::onCtaClick);
        }
    }
}
