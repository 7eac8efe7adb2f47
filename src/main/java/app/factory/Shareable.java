package app.factory;

public interface Shareable {

    /**
     * An entry point of the activity component that declares no member the app calls.
     */
    interface ShareListener {
    }

    /**
     * An entry point of the fragment component that declares no member the app calls.
     */
    interface ShareSheet {
    }
}
