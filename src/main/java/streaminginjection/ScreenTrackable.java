package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity;

/**
 * Injects SugarStreamingAllProductsActivity's members; the activity component implements it.
 */
public interface ScreenTrackable {
    void injectSugarStreamingAllProductsActivity(SugarStreamingAllProductsActivity sugarStreamingAllProductsActivity);
}
