/*
 * Shows a list of ContentData banners as rows as wide as the screen, each with its height set from
 * that width. Each row's image is loaded with Glide. When an item's timer flag is 1 and it has
 * both a start and an end string, the row runs a countdown that ticks once a second until the end
 * time. The running CountDownTimer is kept as the tag of the row's timer container, and both
 * onBindViewHolder and onViewRecycled cancel any timer they find there, so a reused row never has
 * two timers writing to it. Every bind also attaches the shared click listener and a set of keyed
 * tags that describe the item and where it sits on the home screen.
 */
package app.cart.adapter

import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import viewholder.HomeLayoutFiveViewHolder
import java.text.SimpleDateFormat

/**
 * A null items list counts as zero rows. The activity is only used in init, to read the display
 * width.
 */
class HomeLayoutFiveAdapter(private var items : ArrayList<ContentData>?, activity : AppCompatActivity, private var clickListener : View.OnClickListener?,
                            private val mainItemViewIndex: Int?,
                            private val sectionTitle: String?,
                            private val layoutType: Int?
                            ) :
    RecyclerView.Adapter<HomeLayoutFiveViewHolder>() {

    /**
     * Stays null when resources or display metrics are null, and onCreateViewHolder then keeps the
     * size from the layout.
     */
    var itemWidth: Int? = null
    var itemHeight: Int? = null
    /**
     * The Z is a quoted literal, so the pattern reads no zone from the string; the formatter built
     * in onBindViewHolder sets UTC itself.
     */
    private val dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    init {
        // Height follows from the screen width at a fixed ratio
        itemWidth = activity.resources?.displayMetrics?.widthPixels
        // For example, a display 1080 px wide gives a height of 720 px, and toInt drops any
        // fraction.
        itemHeight = (itemWidth?.times(0.6666667f))?.toInt()
    }


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * The timer cancel comes first because this holder may still be counting down for the item it
     * showed before.
     */
    override fun onBindViewHolder(holder: HomeLayoutFiveViewHolder, position: Int) {
        (holder.itemView.findViewById<View>(R.id.textViewCollectionBannerTimer).tag as? CountDownTimer)?.cancel()
        // Holds a single item, or null when items is null.
        val list = items?.get(position)
        // Each load skips Glide's memory cache, and the placeholder stays visible until the image
        // arrives.
        Glide.with(holder.itemView.context).load(list?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five))

            // A null item, or any flag other than 1, takes the last branch, which hides the timer
            // and clears the gradient.
            if (list?.isTimerEnable() == 1) {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT > 23) {
                    // The gradient is only set above SDK level 23, and the no-timer branch sets it
                    // back to null so a reused row loses it.
                    holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five).foreground =
                        holder.itemView.context.resources?.getDrawable(R.drawable.banner_gradient)
                }
                if (!list.offerText.isNullOrEmpty()) {
                    holder.itemView.findViewById<TextView>(R.id.textViewOffer).text =
                        list.offerText
                } else {
                    // The text is blanked so a reused row does not keep the offer from its
                    // previous item.
                    holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
                }

                // Parse the start and end times of the item
                val sdf = SimpleDateFormat(dateFormatPattern).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
                val end_time = list.endTime
                if (!end_time.isNullOrEmpty()) {
                    val start_time = list.startTime

                    if (!start_time.isNullOrEmpty()) {
                        // The times are UTC. A value that does not fit the pattern throws from
                        // parse.
                        val endTime = sdf.parse(end_time)
                        val startTime = sdf.parse(start_time)

                        // Calculate the countdown interval in milliseconds
                        val countdownTime = endTime.time - System.currentTimeMillis()

                        // Start the countdown timer
                        val tv = holder.itemView.findViewById<TextView>(R.id.hours)
                        // The countdown runs from now to the end time. For example, two hours
                        // before the end it counts down 7,200,000 ms.
                        startCountdown(
                            countdownTime,
                            tv,
                            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer)
                        )
                    } else {
                        // With no start string the timer stays hidden, even when an end string is
                        // present.
                        holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                    }

                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                if (Build.VERSION.SDK_INT > 23) {
                    holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_five).foreground = null
                }
            }
        // Every row gets the same listener, and onClick receives this view, which carries the tags
        // set below.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_five, list)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        // The position stored here is the adapter position at the time of this bind.
        holder.itemView.setTag(R.string.tag_index,position)
        holder.itemView.setTag(R.string.tag_main_item_view_index,mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title,sectionTitle)
    }

    /**
     * Inflating with the parent but without attaching gives the view layout params that match the
     * parent, so the width and height below can be set on them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeLayoutFiveViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_layout_five, parent, false)
        itemWidth?.let {
            view.layoutParams.width = itemWidth!!
        }
        itemHeight?.let {
            view.layoutParams.height = itemHeight!!
        }

        return HomeLayoutFiveViewHolder(view)
    }

    /** A recycled row's countdown stops with it, so it no longer holds the row's views. */
    override fun onViewRecycled(holder: HomeLayoutFiveViewHolder) {
        (holder.itemView.findViewById<View>(R.id.textViewCollectionBannerTimer).tag as? CountDownTimer)?.cancel()
    }

    /**
     * start() returns the timer itself, so the container's tag is the running timer that the bind
     * and recycle code cancel later.
     */
    private fun startCountdown(countdownTime: Long, tv : TextView, textViewCollectionBannerTimer: View) {
        textViewCollectionBannerTimer.tag = object : CountDownTimer(countdownTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Calculate the remaining time in hours, minutes, and seconds
                val hours = millisUntilFinished / (1000 * 60 * 60)
                // For example, 9,000,000 ms gives 2 h, 150 % 60 = 30 min and 0 s, so the text
                // reads 02:30:00. Hours are not wrapped, so 90,000,000 ms reads 25:00:00.
                val minutes = (millisUntilFinished / (1000 * 60)) % 60
                val seconds = (millisUntilFinished / 1000) % 60

                // Update the countdown time on the layout

                tv.text = "${String.format("%02d",hours)}:${String.format("%02d",minutes)}:${String.format("%02d",seconds)}"
            }

            // An end time that has already passed gives an interval of zero or less, and
            // CountDownTimer then finishes at once, so the container is hidden without any tick.
            override fun onFinish() {
                // Countdown finished
                tv.text = "Completed"
                textViewCollectionBannerTimer.visibility = View.GONE
            }
        }.start()
    }
}
