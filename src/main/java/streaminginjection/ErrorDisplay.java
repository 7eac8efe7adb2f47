package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity;

/**
 * Injects SugarStreamingLikeActivity's members; the activity component implements it.
 */
public interface ErrorDisplay {
    void injectSugarStreamingLikeActivity(SugarStreamingLikeActivity sugarStreamingLikeActivity);
}
