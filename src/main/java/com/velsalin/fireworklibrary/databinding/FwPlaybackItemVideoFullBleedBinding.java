package com.velsalin.fireworklibrary.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velsalin.fireworklibrary.models.Video;

/**
 * Binding of fw_playback_item_video_full_bleed: as the fitted page's binding, with the video
 * bound as video.
 */
public class FwPlaybackItemVideoFullBleedBinding extends FwPlaybackItemVideoFitBinding {

    public FwPlaybackItemVideoFullBleedBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public Video getVideo() {
        return getProperties();
    }

    public void setVideo(Video video) {
        setProperties(video);
    }
}
