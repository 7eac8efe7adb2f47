/*
 * Extension properties that let any Activity reach the streaming player layout's toolbar, progress
 * bar, pager and app bar by id. Nothing is cached, so each read calls findViewById again.
 */
package kotlinx.android.synthetic.main.activity_sugar_streaming_player

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.app.sugarcosmetics.R
import com.google.android.material.appbar.AppBarLayout

/** The views of activity_sugar_streaming_player that its activity names, looked up by id. */
val Activity.toolbar_player: Toolbar get() = findViewById(R.id.toolbar_player)

val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)

val Activity.viewPager2: ViewPager2 get() = findViewById(R.id.viewPager2)

val Activity.app_bar: AppBarLayout get() = findViewById(R.id.app_bar)
