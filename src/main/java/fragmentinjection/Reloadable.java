package fragmentinjection;

import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;

/**
 * Injects ProductFragment's members; the fragment component implements it.
 */
public interface Reloadable {
    void injectProductFragment(ProductFragment productFragment);
}
