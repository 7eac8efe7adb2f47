/*
 * Gives the data-binding framework a binding object for a root view inflated from one of three
 * library layouts, and the layout id for a root tag.
 */
package com.velsalin.fireworklibrary;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsalin.fireworklibrary.databinding.FwFragmentFireworkPlayerBinding;
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFitBinding;
import com.velsalin.fireworklibrary.databinding.FwPlaybackItemVideoFullBleedBinding;

/**
 * Maps this library's layout resource ids to their binding classes: the player and its video
 * pages (fitted and full bleed). A root view qualifies only if its tag is exactly "layout/&lt;layout name&gt;_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Both the layout id and the view's tag must match; a wrong tag, a null tag or any other
     * layout gives null, for example the fit layout id with the full-bleed tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.fw_fragment_firework_player && "layout/fw_fragment_firework_player_0".equals(tag)) {
            return new FwFragmentFireworkPlayerBinding(component, view);
        }
        if (layoutId == R.layout.fw_playback_item_video_fit && "layout/fw_playback_item_video_fit_0".equals(tag)) {
            return new FwPlaybackItemVideoFitBinding(component, view);
        }
        if (layoutId == R.layout.fw_playback_item_video_full_bleed && "layout/fw_playback_item_video_full_bleed_0".equals(tag)) {
            return new FwPlaybackItemVideoFullBleedBinding(component, view);
        }
        return null;
    }

    /**
     * No layout here is bound from several root views, so this is null for every input.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup by tag alone; an unknown tag gives 0, which is not a layout id.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/fw_fragment_firework_player_0".equals(tag)) {
            return R.layout.fw_fragment_firework_player;
        }
        if ("layout/fw_playback_item_video_fit_0".equals(tag)) {
            return R.layout.fw_playback_item_video_fit;
        }
        if ("layout/fw_playback_item_video_full_bleed_0".equals(tag)) {
            return R.layout.fw_playback_item_video_full_bleed;
        }
        return 0;
    }

    /**
     * No binding variable names are kept, so every id gives null.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
