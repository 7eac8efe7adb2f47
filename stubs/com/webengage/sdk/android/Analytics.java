// Stand-in for the WebEngage SDK's Analytics (com.webengage:android-sdk): records the screens the
// app reports, in order, in memory.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

    private final List<String> screens = new ArrayList<>();

    Analytics() {
    }

    public synchronized void screenNavigated(String screenName) {
        screens.add(screenName);
    }

    /** The screens reported so far, oldest first, for tests. */
    public synchronized List<String> getNavigatedScreens() {
        return new ArrayList<>(screens);
    }
}
