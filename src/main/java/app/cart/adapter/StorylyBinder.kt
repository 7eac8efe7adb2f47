package app.cart.adapter

import androidx.appcompat.app.AppCompatActivity
import com.appsamurai.storyly.StorylyView

/**
 * Sets up the home feed's story bar.
 */
object StorylyBinder {

    /** The stories SDK's stand-in has no story server, so the bar stays as the layout gives it. */
    @JvmStatic
    fun setUp(view: StorylyView?, activity: AppCompatActivity) {
    }
}
