/*
 * Shows ContentData banners as rows as wide as the screen, with a shorter height than the
 * layout-five rows. Each image is loaded through Glide with rounded corners. For items whose timer
 * flag is 1 and that carry both start and end strings, the row counts down once a second to the
 * end time. The CountDownTimer lives in the tag of the row's timer container. onBindViewHolder
 * cancels it before rebinding and onViewRecycled cancels it when the row leaves the screen, so one
 * row never shows two countdowns. Every bind also sets the shared click listener and keyed tags
 * for the item, layout type, position, section index and title.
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
import viewholder.HomeLayoutFourViewHolder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat

/**
 * A null items list gives zero rows. The activity is only used to read the display width in init.
 */
class HomeLayoutFourAdapter(
    private var items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    private var clickListener: View.OnClickListener?,
    private val mainItemViewIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?,
) :
    RecyclerView.Adapter<HomeLayoutFourViewHolder>() {

    var itemWidth: Int? = null
    var itemHeight: Int? = null
    /**
     * The Z in the pattern is quoted text rather than a zone field; the formatter gets UTC set
     * explicitly when it is created in onBindViewHolder.
     */
    private val dateFormatPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    init {
        // Height follows from the screen width at a fixed ratio
        itemWidth = activity.resources?.displayMetrics?.widthPixels
        // For example, 1080 px × 0.4915254 = 530.85, which truncates to 530 px.
        itemHeight = (itemWidth?.times(0.4915254f))?.toInt()
    }


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * The old timer is cancelled before anything else, because a reused holder may still be
     * counting for another item.
     */
    override fun onBindViewHolder(holder: HomeLayoutFourViewHolder, position: Int) {
        (holder.itemView.findViewById<View>(R.id.textViewCollectionBannerTimer).tag as? CountDownTimer)?.cancel()
        val list = items?.get(position)
        // The corner radius is the pixel size of a dimension resource and is applied to the loaded
        // bitmap. The memory cache is skipped for every load.
        Glide.with(holder.itemView.context).load(list?.mediaUrl)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        holder.itemView.context.resources.getDimensionPixelSize(
                            R.dimen.tweleve_dp
                        )
                    )
                )
            )
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four))
        // Any value other than 1, or a null item, goes to the final else, which hides the timer
        // and removes the gradient.
        if (list?.isTimerEnable() == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.VISIBLE
            if (Build.VERSION.SDK_INT > 23) {
                // The gradient foreground is only applied above SDK level 23. The else branch
                // resets it to null so a reused row does not keep it.
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four).foreground =
                    holder.itemView.context.resources.getDrawable(R.drawable.banner_gradient)
            }
            if (!list.offerText.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text =
                    list.offerText
            } else {
                // Cleared so that a previous item's offer does not stay on a reused row.
                holder.itemView.findViewById<TextView>(R.id.textViewOffer).text = ""
            }

            // Parse the start and end times of the item
            val sdf = SimpleDateFormat(dateFormatPattern).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            val end_time = list.endTime
            if (!end_time.isNullOrEmpty()) {
                val start_time = list.startTime

                if (!start_time.isNullOrEmpty()) {
                    // The times are UTC. A string that does not match the pattern makes parse
                    // throw.
                    val endTime = sdf.parse(end_time)
                    val startTime = sdf.parse(start_time)

                    // Calculate the countdown interval in milliseconds
                    val countdownTime = endTime.time - System.currentTimeMillis()

                    // Start the countdown timer
                    val tv = holder.itemView.findViewById<TextView>(R.id.hours)
                    // The countdown runs from now to the end time. For
                    // example, at 10:00:00.000Z an end of 12:30:00.000Z gives 9,000,000 ms.
                    startCountdown(
                        countdownTime,
                        tv,
                        holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer)
                    )
                }
                else{
                    // An end string without a start string still leaves the timer hidden.
                    holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
                }

            }
            else{
                // With no end string there is nothing to count toward, so the container is hidden.
                holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            }
        }
        else{
            holder.itemView.findViewById<LinearLayout>(R.id.textViewCollectionBannerTimer).visibility = View.GONE
            if (Build.VERSION.SDK_INT > 23) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_four).foreground = null
            }
        }
        println("url : ${list?.mediaUrl}")
        // All rows share one listener, whose onClick gets this view together with the tags set
        // here.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_four, list)
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        // This is the adapter position at bind time.
        holder.itemView.setTag(R.string.tag_index,position)
        holder.itemView.setTag(R.string.tag_main_item_view_index,mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title,sectionTitle)
    }

    /**
     * Because inflate is given the parent with attach set to false, the view gets parent-type
     * layout params whose width and height can be overwritten.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeLayoutFourViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_layout_four, parent, false)
        itemWidth?.let {
            view.layoutParams.width = itemWidth!!
        }
        itemHeight?.let {
            view.layoutParams.height = itemHeight!!
        }

        return HomeLayoutFourViewHolder(view)
    }

    /** A recycled row's countdown stops with it, so it no longer holds the row's views. */
    override fun onViewRecycled(holder: HomeLayoutFourViewHolder) {
        (holder.itemView.findViewById<View>(R.id.textViewCollectionBannerTimer).tag as? CountDownTimer)?.cancel()
    }

    /**
     * The tag ends up holding the started timer itself, because start() returns the same
     * CountDownTimer.
     */
    private fun startCountdown(countdownTime: Long, tv : TextView, textViewCollectionBannerTimer: View) {
        textViewCollectionBannerTimer.tag = object : CountDownTimer(countdownTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Calculate the remaining time in hours, minutes, and seconds
                val hours = millisUntilFinished / (1000 * 60 * 60)
                // For example, 3,725,000 ms is 1 h, 62 % 60 = 2 min and 3,725 % 60 = 5 s, giving
                // 01:02:05. Hours above 23 are not wrapped.
                val minutes = (millisUntilFinished / (1000 * 60)) % 60
                val seconds = (millisUntilFinished / 1000) % 60

                // Update the countdown time on the layout

                tv.text = String.format("%02d", hours) + ":" + String.format(
                    "%02d",
                    minutes
                ) + ":" + String.format(
                    "%02d",
                    seconds
                )
            }

            // When the end time has already passed, the interval is zero or negative, so
            // CountDownTimer finishes right away and hides the container before any tick.
            override fun onFinish() {
                // Countdown finished
                tv.text = "Completed"
                textViewCollectionBannerTimer.visibility = View.GONE
            }
        }.start()
    }
}
