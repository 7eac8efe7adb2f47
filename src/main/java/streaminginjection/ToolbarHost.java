package streaminginjection;

import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;

/**
 * Injects SugarStreamingCommentsActivity's members; the activity component implements it.
 */
public interface ToolbarHost {
    void injectSugarStreamingCommentsActivity(SugarStreamingCommentsActivity sugarStreamingCommentsActivity);
}
