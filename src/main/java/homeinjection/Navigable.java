package homeinjection;

import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;

/**
 * Injects HomeScreenActivity's members; the activity component implements it.
 */
public interface Navigable {
    void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity);
}
