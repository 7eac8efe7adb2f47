package com.app.sugarcosmetics.utilities

import androidx.appcompat.app.AppCompatActivity

/**
 * Puts the offline page over a screen's container and takes it away once the request runs.
 */
object FragmentManagerHelper {

    fun addNetworkFragment(activity: AppCompatActivity, containerViewId: Int, fragment: NetworkHandlerFragment?, tag: String) {
        fragment ?: return
        activity.supportFragmentManager.beginTransaction().add(containerViewId, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Removes the offline page with this tag, if shown, so the screen's content is seen again.
     */
    fun showLoader(activity: AppCompatActivity, tag: String) {
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag) ?: return
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
