package app.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide

/**
 * The item list of a home row: each item shows its image and text; an item that is a product also
 * gets a button to add it to the cart, or to be told when it is back in stock. Clicks on the item
 * and on its button go to the shared click listener, with the item and its section in the tags.
 */
open class HomeContentAdapter(
    private val items: ArrayList<ContentData>?,
    activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    private val mainItemViewIndex: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items?.get(position)
        Glide.with(holder.itemView.context).load(item?.mediaUrl)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_home_item))
        holder.itemView.findViewById<TextView>(R.id.text_view_home_item).text = item?.mediaText
        val button = holder.itemView.findViewById<Button>(R.id.button_home_item)
        button.visibility = if (item?.productId != null) View.VISIBLE else View.GONE
        button.setText(if ((item?.inventoryQuantity ?: 0) > 0) R.string.product_add_to_cart else R.string.title_notify_me)
        for (view in listOf(holder.itemView, button)) {
            view.setOnClickListener(clickListener)
            view.setHomeItemTags(item, layoutType, position, mainItemViewIndex, sectionTitle)
        }
    }
}

/** Puts a home item and its section in the view's tags, for the shared click listener. */
internal fun View.setHomeItemTags(item: ContentData?, layoutType: Int?, index: Int, mainItemViewIndex: Int?, sectionTitle: String?) {
    setTag(R.string.tag_content_data, item)
    setTag(R.string.tag_layout_type, layoutType)
    setTag(R.string.tag_index, index)
    setTag(R.string.tag_main_item_view_index, mainItemViewIndex)
    setTag(R.string.tag_section_title, sectionTitle)
}

/** Layout 1: a horizontal list. */
class SectionOneAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType)

/** Layout 3: the just-in and gifting carousels. */
class JustInAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType)

/** Layout 7, content type 1: a list over the section's background image. */
class SectionSevenAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType)

/** Layout 7, content type 3: the bestsellers. */
class BestsellerAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType)

/** Layout 8: a horizontal list. */
class SectionEightAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType)

/** Layout 9: a horizontal list. */
class SectionNineAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType)

/** Layout 12: a horizontal list. */
class SectionTwelveAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType)

/** Layout 13: the offers. */
class SectionThirteenAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType)

/** Layout 10: a grid of three columns, each cell as wide as its column. */
class GridSectionAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, clickListener: View.OnClickListener?, mainItemViewIndex: Int?, sectionTitle: String?, layoutType: Int?) :
    HomeContentAdapter(items, activity, clickListener, mainItemViewIndex, sectionTitle, layoutType) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        super.onCreateViewHolder(parent, viewType).apply { itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT }
}
