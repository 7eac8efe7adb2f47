package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed;

import player.PlayerListener;

/**
 * Base for one page of the video feed (adapter_sugar_streaming_player): the texts it binds from
 * the model, and the player view that plays the model's video. model, adapter (told about the
 * page's player) and position are its layout variables.
 */
public abstract class AdapterPlayerBinding extends ViewDataBinding {

    public AdapterPlayerBinding(final Object bindingComponent, final View view, final int localFieldCount,
                                final StyledPlayerView playerView, final TextView textviewHashtags,
                                final TextView textviewName, final TextView textviewTitle) {
        super(bindingComponent, view, localFieldCount);
        this.playerView = playerView;
        this.textviewHashtags = textviewHashtags;
        this.textviewName = textviewName;
        this.textviewTitle = textviewTitle;
    }

    // Fields.
    public final StyledPlayerView playerView;
    public final TextView textviewHashtags;
    public final TextView textviewName;
    public final TextView textviewTitle;
    protected UserFeed mModel;
    protected PlayerListener mAdapter;
    protected Integer mPosition;

    public UserFeed getModel() {
        return mModel;
    }

    public PlayerListener getAdapter() {
        return mAdapter;
    }

    public Integer getPosition() {
        return mPosition;
    }

    // Abstracts.
    public abstract void setModel(UserFeed model);

    public abstract void setAdapter(PlayerListener adapter);

    public abstract void setPosition(Integer position);

}
