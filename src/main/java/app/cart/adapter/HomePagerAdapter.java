/*
 * Serves a list of fragments to a ViewPager and decides, on each data-set change, which pages are
 * kept and which are rebuilt. Page count and items come straight from the shared list.
 * getItemPosition routes by fragment type and checks the pager's current page, plus the home
 * fragment's cart visibility.
 */
package app.cart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment;
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2;
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Page changer adapter between the HomeFragment,CartFragment and MyAccount
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    public ViewPager viewPager;

    public HomePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ViewPager viewPager) {

        super(fragmentManager);

        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        Intrinsics.checkNotNullParameter(viewPager, "viewPager");
        this.fragments = fragments;
        this.viewPager = viewPager;

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {

        Intrinsics.checkNotNullParameter(object, "object");
        // POSITION_NONE makes the ViewPager drop the page and instantiate it again after
        // notifyDataSetChanged, while POSITION_UNCHANGED keeps it; fragments of any other type
        // always stay.
        if (object instanceof HomeFragment_V2) {
            return getHomePosition((HomeFragment_V2) object);
        }
        if (object instanceof CartFragment) {
            return getCartPosition((CartFragment) object);
        }
        // The account fragment is rebuilt on every data-set change, whichever page is showing.
        if (object instanceof MyAccountFragment) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {
        Object item = fragments.get(position);
        // A null slot in the list throws here instead of handing the ViewPager a null fragment.
        Intrinsics.checkNotNullExpressionValue(item, "fragments[position]");
        return (Fragment) item;
    }

    public final ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public final synchronized int getHomePosition(HomeFragment_V2 homeFragment) {

        // Checked only while page 0 is current: cart visible keeps the page and not visible
        // rebuilds it; with currentItem 1 the result is UNCHANGED without asking the fragment.
        if (viewPager.getCurrentItem() == 0) {
            System.out.println("Data Placed : " + homeFragment.isCartVisible());
            if (homeFragment.isCartVisible()) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    public final synchronized int getCartPosition(CartFragment cartFragment) {

        // The cart fragment is rebuilt only when page index 2 is the current page.
        if (viewPager.getCurrentItem() == 2) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }


}
