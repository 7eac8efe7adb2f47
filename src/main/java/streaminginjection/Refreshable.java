package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity;

/**
 * Injects SugarStreamingPersonalisedHomeActivity's members; the activity component implements it.
 */
public interface Refreshable {
    void injectSugarStreamingPersonalisedHomeActivity(SugarStreamingPersonalisedHomeActivity sugarStreamingPersonalisedHomeActivity);
}
