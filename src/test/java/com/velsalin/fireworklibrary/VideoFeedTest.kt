/*
 * Tests the video library's feed row and player as they appear in the app's home screen. row()
 * launches the app and waits for the fireWorks row. openPlayer then taps a thumbnail, builds
 * PlaybackActivity from the application's next started intent and waits until the resumed page
 * shows the tapped video. Tests rewrite feed.state before launching, so the server's videos decide
 * the captions, paging, ads, calls to action and where the feed ends. Checks cover pager position,
 * volume, analytics events, "FwSDK" log lines and started intents.
 */
package com.velsalin.fireworklibrary

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.StartTest
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import ads.AdType
import com.velsalin.fireworklibrary.adapters.PlaybackAdapter
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.views.AdContainerFragment
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment
import io.reactivex.rxjava3.subjects.PublishSubject
import com.velsalin.fireworklibrary.views.VideoViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class VideoFeedTest {

    @get:Rule
    val shop = ShopServerRule()

    @get:Rule
    val feed = FeedServerRule()

    @After
    fun resetPlayerSettings() {
        // VideoPlayerProperties fields are shared by all tests, so the mute settings are reset
        // after each one.
        VideoPlayerProperties.enableOneTouchMute = false
        VideoPlayerProperties.latestVolumeState = null
    }

    /**
     * Read from the live server state each time, so any edits a test made are included.
     */
    private val captions get() = feed.state.getAsJsonArray("videos").map { it.asJsonObject.get("caption").asString }

    private fun row(): RecyclerView {
        val activity = StartTest.launch()
        shop.await { activity.findViewById<View>(R.id.fireWorks) != null }
        val row = (activity.findViewById<ViewGroup>(R.id.fireWorks)).getChildAt(0) as RecyclerView
        // Waits for at least one laid-out thumbnail.
        shop.await { row.isShown && row.childCount > 0 }
        return row
    }

    private fun thumbnails(row: RecyclerView) = (0 until row.childCount).map { row.getChildAt(it).contentDescription.toString() }

    /** Taps the row's thumbnail at index and starts the player it opens. */
    private fun openPlayer(index: Int, row: RecyclerView = row()): FireworkPlayerFragment {
        // index is used both as a child of the row and as a position in the server's videos, which
        // match only while the row is not scrolled.
        row.getChildAt(index).performClick()
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        val player = activity.supportFragmentManager.fragments.single() as FireworkPlayerFragment
        // The page is ready when its video id equals the id at that index in the server's list.
        feed.play { feed.page(player)?.video?.id == feed.state.getAsJsonArray("videos")[index].asJsonObject.get("id").asString }
        return player
    }

    private fun pager(player: FireworkPlayerFragment) = player.requireView().findViewById<View>(R.id.view_pager)
        .let { (it as ViewGroup).getChildAt(0) as ViewPager2 }

    private fun volume(page: VideoViewFragment) = (page.playerView!!.player as SimpleExoPlayer).volume

    @Test
    fun homeVideoRowListsTheServersVideos() {
        val row = row()
        // Every server video must have an attached thumbnail, in the same order.
        assertEquals(captions, thumbnails(row))
    }

    @Test
    fun aTapOpensThePlayerAtThatVideoAndItsEventsReachTheAnalytics() {
        val player = openPlayer(2)
        // Opening at the third video sets the pager to item 2, which is video "v3".
        assertEquals(2, pager(player).currentItem)
        assertEquals("v3", feed.page(player)!!.video.id)
        feed.play {
            // The start event reports the zero-based pager position, here 2, along with video_id
            // "v3".
            FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.any { (name, params) ->
                name == "video_event" && params!!.getString("event_name") == "video-start" &&
                    params.getString("video_id") == "v3" && params.getInt("position") == 2
            }
        }
    }

    @Test
    fun aThumbnailTappedAsTheNextPageArrivesBeforeTheRowIsLaidOutOpensNothing() {
        val row = row()
        // notifyDataSetChanged makes the row wait for a new layout pass, and a tap before that
        // pass must start nothing.
        row.adapter!!.notifyDataSetChanged()
        row.getChildAt(0).performClick()
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun reachingTheEndOfAPageLoadsTheNext() {
        val videos = feed.state.getAsJsonArray("videos")
        val first = videos[0].asJsonObject
        // Adds 22 copies, v5 to v26, for 26 videos in all. deepCopy keeps each added object
        // separate, so setting id and caption does not change the first video.
        for (i in 5..26) videos.add(first.deepCopy().apply { addProperty("id", "v$i"); addProperty("caption", "Look $i") })
        val row = row()
        // The first page holds 20 of the 26 videos.
        assertEquals(20, row.adapter!!.itemCount)
        row.scrollToPosition(19)
        // Scrolling to position 19, the last item of the first page, loads the other 6, which
        // makes 26.
        shop.await { row.adapter!!.itemCount == 26 }
        row.scrollToPosition(25)
        // Once scrolled to position 25, the last laid-out thumbnail is "Look 26".
        shop.await { thumbnails(row).last() == "Look 26" }
    }

    @Test
    fun theMuteStateIsKeptBetweenVideosAndWhenThePlayerOpensAgain() {
        VideoPlayerProperties.enableOneTouchMute = true
        val row = row()
        val player = openPlayer(0, row)
        val first = feed.page(player)!!
        // A page starts at full volume (1f), and the tap mutes it (0f).
        assertEquals(1f, volume(first))
        first.volumeButton!!.performClick()
        assertEquals(0f, volume(first))
        // Jumps to the second video without animation, and the mute carries over to "v2" with its
        // button shown as selected.
        pager(player).setCurrentItem(1, false)
        feed.play { feed.page(player)?.video?.id == "v2" }
        val second = feed.page(player)!!
        assertEquals(0f, volume(second))
        assertTrue(second.volumeButton!!.isShown && second.volumeButton!!.isSelected)

        player.requireActivity().finish()
        // Runs the finish and teardown before the player is opened again from the same row.
        shadowOf(Looper.getMainLooper()).idle()
        // The third video is muted on reopening because the volume state is kept in
        // VideoPlayerProperties, which is cleared only in @After.
        assertEquals(0f, volume(feed.page(openPlayer(2, row))!!))
    }

    @Test
    fun anAdSlotWithNoAdGoesOnToTheNextVideo() {
        val player = openPlayer(0)
        @Suppress("UNCHECKED_CAST")
        (player.embedInstance!!.getAdUpdates() as PublishSubject<AdModel>).onNext(AdModel(AdType.NATIVE_AD))
        feed.play { player.childFragmentManager.fragments.any { it is AdContainerFragment } }
        val slot = player.childFragmentManager.fragments.filterIsInstance<AdContainerFragment>().single()
        // The ad slot holds "v2", the video after the one on screen.
        assertEquals("v2", slot.video!!.id)
        // The main thread's animation clock keeps the last time read in an earlier test, whose clock
        // ran further; read it once so the slot's scroll to its video is timed on this test's clock.
        AnimationUtils.currentAnimationTimeMillis()
        // videoPos is the slot's position in the outer pager.
        pager(player).setCurrentItem(slot.videoPos, false)
        feed.play { slot.childFragmentManager.fragments.any { it is VideoViewFragment && it.isResumed && it.video.id == "v2" } }
        // Inside the slot, its pager sits at item 1 while the slot's video plays.
        assertEquals(1, slot.viewPagerContainer!!.viewPager.currentItem)
        // The ad is logged as displayed when its slot's video is current, not for the next video.
        fun displayed() = ShadowLog.getLogsForTag("FwSDK").count { it.msg.startsWith("ad:admob_native_displayed") }
        val shown = displayed()
        assertTrue(shown > 0)
        pager(player).setCurrentItem(slot.videoPos + 1, false)
        feed.play { feed.page(player)?.video?.id == "v3" }
        // Moving on to "v3" must not add more displayed lines.
        assertEquals(shown, displayed())
    }

    @Test
    fun theCallToActionShowsOnAVideoReachedBySwiping() {
        val shipped = feed.state.getAsJsonArray("videos").map { it.asJsonObject }
        // A null label is written into the template as JSON null, so typeTranslation is left out.
        // Each url ends with the video's id.
        fun cta(video: JsonObject, type: String, label: String?) = video.apply {
            add("callToAction", JsonParser.parseString("""{"type": "$type", "url": "https://shop.example/${get("id").asString}", "typeTranslation": ${label?.let { "\"$it\"" }}}"""))
        }
        // Copies of shipped[3] carry no call to action of their own, so "no-file" and the "plain"
        // videos show none.
        fun copy(id: String) = shipped[3].deepCopy().apply { addProperty("id", id) }
        val videos = JsonArray().apply {
            add(cta(copy("duo"), "buy", "Buy the duo"))
            add(cta(copy("kajal"), "buy", null))
            add(copy("blank").apply { addProperty("caption", "") })
            add(copy("no-file").apply { remove("videoFiles") })
            add(shipped[0])
            add(cta(shipped[1], "view", null))
            add(cta(shipped[2], "book", "Book a seat"))
            for (i in 1..15) add(copy("plain$i"))
        }
        // Replaces the whole feed with these 22 entries before the player opens.
        feed.state.add("videos", videos)
        val player = openPlayer(0)
        AnimationUtils.currentAnimationTimeMillis()
        // The feed leaves out the video with no caption; the one with no file is a not-available page.
        val shown = mutableListOf<String>()
        repeat(6) { swipe ->
            if (swipe > 0) pager(player).currentItem++
            feed.play { pager(player).scrollState == ViewPager2.SCROLL_STATE_IDLE }
            val id = (pager(player).adapter as PlaybackAdapter).items[pager(player).currentItem].id
            // Pages whose server entry has no callToAction skip the tap check; getAsJsonObject
            // gives null when the key is missing.
            val action = videos.map { it.asJsonObject }.single { it.get("id").asString == id }.getAsJsonObject("callToAction") ?: return@repeat
            // The button shows in place (faded in, slid up by its height) and is tagged for a tap.
            feed.play {
                feed.page(player)?.takeIf { it.video.id == id }
                    ?.run { cta!!.alpha == 1f && animatedContainer!!.translationY == 0f && cta!!.tag != null } == true
            }
            feed.page(player)!!.cta!!.performClick()
            // Every tap starts an intent whose action_url is that video's url.
            assertEquals(action.get("url").asString, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("action_url"))
            shown += id
        }
        // Six pages in order are duo, kajal, no-file (skipped), v1, v2 and v3. The blank video is
        // not a page at all.
        assertEquals(listOf("duo", "kajal", "v1", "v2", "v3"), shown)
        // The label comes from typeTranslation when it is given, here "Book a seat" for "v3".
        assertEquals("Book a seat", feed.page(player)!!.cta!!.text.toString())
    }

    @Test
    fun thePlayerClosesAfterTheLastVideo() {
        // Index 3 is the last video in the shipped feed; play moves the clock through its playback
        // until the activity finishes.
        val player = openPlayer(3)
        feed.play { player.requireActivity().isFinishing }
    }
}
