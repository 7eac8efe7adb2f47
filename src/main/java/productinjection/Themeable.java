package productinjection;

import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;

/**
 * Injects ProductScreenActivity's members; the activity component implements it.
 */
public interface Themeable {
    void injectProductScreenActivity(ProductScreenActivity productScreenActivity);
}
