/*
 * RecyclerView adapter for a home feed row of recently viewed products. Each bound item gets the
 * product's first image, with a placeholder while it loads or when there is none, and its title.
 * It also gets the shared click listener and the tags that listener reads: a product URL built
 * from the handle, the section's layout type, the item position, and a row index and title that
 * fall back to the section's sequence and title.
 */
package recentlyviewed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.bumptech.glide.Glide

/**
 * The home feed's recently viewed products, each with its image and title. A click goes to the
 * shared click listener with the product's page in the tags.
 */
class SectionFifteenAdapter(
    activity: AppCompatActivity,
    private val products: List<RecentlyViewedProduct>?,
    private val clickListener: View.OnClickListener?,
    private val mainItemViewIndex: Int? = null,
    private val sectionTitle: String? = null,
    private val section: Section?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null product list shows no items.
     */
    override fun getItemCount() = products?.size ?: 0

    /**
     * Every item uses the same plain holder, and its views are looked up by id on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products?.get(position)
        Glide.with(holder.itemView.context).load(product?.images?.firstOrNull()?.src)
            .placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_home_item))
        holder.itemView.findViewById<TextView>(R.id.text_view_home_item).text = product?.title
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.setTag(R.string.tag_url, "https://shop.example/products/${product?.handle}")
        holder.itemView.setTag(R.string.tag_layout_type, section?.layoutType)
        holder.itemView.setTag(R.string.tag_index, position)
        // The constructor value wins. When it is null and section is null too, the tag is null.
        holder.itemView.setTag(R.string.tag_main_item_view_index, mainItemViewIndex ?: section?.sequence)
        holder.itemView.setTag(R.string.tag_section_title, sectionTitle ?: section?.title)
    }
}
