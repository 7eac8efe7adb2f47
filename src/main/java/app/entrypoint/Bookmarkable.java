package app.entrypoint;

public interface Bookmarkable {

    /**
     * An entry point of the application component that declares no member the app calls.
     */
    interface BookmarkListener {
    }
}
