package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity;

/**
 * Injects SugarStreamingSavedVideosActivity's members; the activity component implements it.
 */
public interface NetworkAware {
    void injectSugarStreamingSavedVideosActivity(SugarStreamingSavedVideosActivity sugarStreamingSavedVideosActivity);
}
