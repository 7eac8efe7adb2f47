/*
 * Starts the app as Android does and checks its entry points. The first test checks that the
 * Application was injected and that it returns one shared AppInitializer component on repeated
 * calls. The second test resolves the launcher activity from the manifest, checks that the home
 * tab is visible, and checks that a tap on the cart tab switches the pager. launch, start and
 * visibleFragment are shared through the companion object, so other runners can start the app the
 * same way.
 */
package com.app.sugarcosmetics

import android.content.Intent
import android.os.Looper
import app.main.AppInitializer
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationBuildsItsComponentOnceAndInjects() {
        val app = RuntimeEnvironment.getApplication() as SugarApplication
        assertTrue(app.injected)
        val component = app.generatedComponent()
        assertTrue(component is AppInitializer)
        // Calling generatedComponent twice must return the same instance, which shows the
        // component is built once and then reused.
        assertSame(component, app.generatedComponent())
    }

    @Test
    fun launcherActivityShowsHomeAndSwitchesTabs() {
        val activity = launch()
        assertTrue(activity.injected)
        assertTrue(visibleFragment(activity) is HomeFragment_V2)

        activity.findViewById<android.view.View>(R.id.navigation_cart).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cart tab maps to page index 2 of the home view pager.
        assertEquals(2, activity.viewPager.currentItem)
        assertTrue(visibleFragment(activity) is CartFragment)
    }

    companion object {
        /** Starts the activity that the manifest names as the launcher, as Android does. */
        fun launch(): HomeScreenActivity = start().get()

        /** As launch, keeping the activity's controller. */
        fun start(): ActivityController<HomeScreenActivity> {
            val app = RuntimeEnvironment.getApplication() as SugarApplication
            // Limiting the query to the app's own package means the activity is resolved only from
            // this manifest's launcher entry.
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<HomeScreenActivity>
            val controller = Robolectric.buildActivity(type, intent).setup()
            // Runs the main looper once, so the work that setup posted is done before the
            // controller is returned.
            shadowOf(Looper.getMainLooper()).idle()
            return controller
        }

        /**
         * Pager fragments carry the pager's id, and single() throws unless exactly one of them is
         * both resumed and visible to the user.
         */
        fun visibleFragment(activity: HomeScreenActivity) =
            activity.supportFragmentManager.fragments.single { it.id == R.id.viewpager_home && it.isResumed && it.userVisibleHint }
    }
}
