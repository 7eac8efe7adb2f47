package login;

/**
 * The handler a screen hands to its login and product layouts' bindings; the bindings only keep
 * it.
 */
public interface LoginHandler {
}
