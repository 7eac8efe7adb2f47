// Stand-in for the WebEngage SDK's Analytics (com.webengage:android-sdk): records the screens and
// the events the app reports, in order, in memory.
package com.webengage.sdk.android;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Analytics {

    private final List<String> screens = new ArrayList<>();
    private final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    Analytics() {
    }

    public synchronized void screenNavigated(String screenName) {
        screens.add(screenName);
    }

    public synchronized void track(String eventName, Map<String, ? extends Object> attributes) {
        events.add(new AbstractMap.SimpleEntry<>(eventName, new LinkedHashMap<String, Object>(attributes)));
    }

    /** The events tracked so far with their attributes, oldest first, for tests. */
    public synchronized List<Map.Entry<String, Map<String, Object>>> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    /** The screens reported so far, oldest first, for tests. */
    public synchronized List<String> getNavigatedScreens() {
        return new ArrayList<>(screens);
    }
}
