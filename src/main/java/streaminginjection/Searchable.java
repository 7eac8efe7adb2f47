package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;

/**
 * Injects SugarStreamingPlayerActivity's members; the activity component implements it.
 */
public interface Searchable {
    void injectSugarStreamingPlayerActivity(SugarStreamingPlayerActivity sugarStreamingPlayerActivity);
}
