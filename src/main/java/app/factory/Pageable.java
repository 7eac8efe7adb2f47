package app.factory;

public interface Pageable {

    /**
     * An entry point of the view-model component that declares no member the app calls.
     */
    interface PageListener {
    }
}
