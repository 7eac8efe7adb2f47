/*
 * Ties the bottom navigation and the ViewPager together both ways. Selecting a tab moves the pager
 * to that tab's index in tabIds, and a page change checks the tab at that index. setBagCount lets
 * code holding the activity, such as the home tab, update the cart badge, and the toolbar menu
 * handles rewards and search itself.
 */
package com.app.sugarcosmetics.homescreen.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.cart.adapter.HomePagerAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3.CategoriesFragmentV3
import com.google.android.material.bottomnavigation.BottomNavigationView
import loyalty.RewardsSheet
import navigation.Navigator

/**
 * The main screen: a toolbar with search, notifications and rewards, and a pager of the home,
 * categories, cart and account tabs driven by the bottom navigation, opening on the tab the intent names.
 */
class HomeScreenActivity : Hilt_HomeScreenActivity() {

    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_screen)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        viewPager = findViewById(R.id.viewpager_home)
        val tabs = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val fragments = arrayListOf<Fragment>(HomeFragment_V2(), CategoriesFragmentV3.createInstance(), CartFragment(), MyAccountFragment())
        // Must keep the same order as fragments: pager page i belongs to tabIds[i].
        val tabIds = intArrayOf(R.id.navigation_home, R.id.navigation_categories, R.id.navigation_cart, R.id.navigation_account)
        // A limit equal to the page count (4) keeps every tab's fragment alive, so switching tabs
        // never destroys a page.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = HomePagerAdapter(supportFragmentManager, fragments, viewPager)
        tabs.setOnItemSelectedListener { item ->
            viewPager.currentItem = tabIds.indexOf(item.itemId)
            // Returning true lets the bottom bar show the item as selected.
            true
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabs.menu.findItem(tabIds[position]).isChecked = true
            }
        })
        // Opens on the intent's page index, 0 when absent. A nonzero index fires onPageSelected,
        // which checks its tab, and too large an index is clamped to the last page.
        viewPager.currentItem = intent.getIntExtra(Constants.Viewpager.currentItem, 0)
    }

    /** Shows the number of items in the bag on the cart tab. */
    fun setBagCount(count: Int) {
        // getOrCreateBadge reuses the cart item's badge after the first call, so each call only
        // replaces its number.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).getOrCreateBadge(R.id.navigation_cart).number = count
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // let turns the result of show() into true, marking the rewards item as handled.
        if (item.itemId == R.id.navigation_rewards) return RewardsSheet(this).show().let { true }
        if (item.itemId != R.id.navigation_search) return super.onOptionsItemSelected(item)
        Navigator.openSearch(this, Bundle().apply { putString(Constants.source_Screen_Name, "home screen") })
        return true
    }
}
