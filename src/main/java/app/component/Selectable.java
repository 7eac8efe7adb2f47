package app.component;

/**
 * An entry point of a component that declares no member the app calls.
 */
public interface Selectable {
}
