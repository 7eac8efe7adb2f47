/*
 * Shows ContentData tiles, each with an image and its mediaText caption. The image view is a
 * square one third of the screen width, so three tiles fill the width. Each bind loads the image
 * with Glide, center-cropped, and attaches the shared click listener and the keyed tags for the
 * item and its place on the screen. No timer is involved, so recycling needs no cleanup.
 */
package app.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import viewholder.HomeLayoutSixViewHolder

class HomeLayoutSixAdapter(private var items: ArrayList<ContentData>?, activity: AppCompatActivity, private var clickListener : View.OnClickListener?,
                           private val mainItemViewIndex: Int?,
                           private val sectionTitle: String?,
                           private val layoutType: Int?) :
    RecyclerView.Adapter<HomeLayoutSixViewHolder>() {

    var itemWidth: Int? = null
    var itemHeight: Int? = null

    init {
        // Three square items per screen width
        itemWidth = activity.resources?.displayMetrics?.widthPixels?.div(3)
        itemHeight = (itemWidth?.times(1.0f))?.toInt()
    }


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * A null items list means getItemCount returns 0, so no bind happens.
     */
    override fun onBindViewHolder(holder: HomeLayoutSixViewHolder, position: Int) {
        val list = items?.get(position)
        Glide.with(holder.itemView.context).load(list?.mediaUrl)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder)
            .apply(RequestOptions.centerCropTransform())
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imageview_six))
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_adapter_layout_six,list)
        // A null item or a null mediaText leaves the caption empty.
        holder.itemView.findViewById<TextView>(R.id.textview_six).text = list?.mediaText
        holder.itemView.setTag(R.string.tag_layout_type, layoutType)
        holder.itemView.setTag(R.string.tag_index,position)
        holder.itemView.setTag(R.string.tag_main_item_view_index,mainItemViewIndex)
        holder.itemView.setTag(R.string.tag_section_title,sectionTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeLayoutSixViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_layout_six, parent, false)
        // Only the image view is resized; the row's own size still comes from the layout file.
        itemWidth?.let {
            view.findViewById<AppCompatImageView>(R.id.imageview_six).layoutParams.width = itemWidth!!
        }
        itemHeight?.let {
            view.findViewById<AppCompatImageView>(R.id.imageview_six).layoutParams.height = itemHeight!!
        }

        return HomeLayoutSixViewHolder(view)
    }
}
