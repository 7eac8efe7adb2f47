// Stand-in for the WebEngage SDK's entry point (com.webengage:android-sdk): one instance whose
// analytics keeps what it is told in memory; sends nothing anywhere.
package com.webengage.sdk.android;

public class WebEngage {

    private static final WebEngage INSTANCE = new WebEngage();

    private final Analytics analytics = new Analytics();

    private WebEngage() {
    }

    public static WebEngage get() {
        return INSTANCE;
    }

    public Analytics analytics() {
        return analytics;
    }
}
