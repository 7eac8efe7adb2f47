package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity;

/**
 * Injects SugarStreamingCategoryActivity's members; the activity component implements it.
 */
public interface ProgressHost {
    void injectSugarStreamingCategoryActivity(SugarStreamingCategoryActivity sugarStreamingCategoryActivity);
}
