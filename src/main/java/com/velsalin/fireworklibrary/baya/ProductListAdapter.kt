/*
 * Shows the products handed to it through ListAdapter's submitList, and DiffUtil decides which
 * rows change. A tap reports only the row's position, and the listener resolves that position to a
 * product itself. Images load through Glide, bound to the fragment's lifecycle.
 */
package com.velsalin.fireworklibrary.baya

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.views.OnItemClickedListener

/** The drawer's product rows (image, name, first unit's price); a tap tells the listener its position. */
class ProductListAdapter(private val fragment: Fragment, private val listener: OnItemClickedListener) :
    ListAdapter<Product, ProductListAdapter.ProductViewHolder>(DIFF) {

    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.product_list_image)
        val name: TextView = view.findViewById(R.id.product_list_name)
        val price: TextView = view.findViewById(R.id.product_list_price)

        init {
            // Reports the current adapter position, so a row shifted by a new list reports where
            // it is now.
            view.setOnClickListener { listener.onPositionChanged(adapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fw_product_list_item, parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = getItem(position)
        holder.name.text = product.name
        val unit = product.units.firstOrNull()
        // When the product has no units, the price is left blank.
        holder.price.text = unit?.formattedPrice ?: unit?.price?.toString()
        // The placeholder also stands in for a product with no image URL.
        Glide.with(fragment).load(product.images?.firstOrNull()?.url).placeholder(R.drawable.fw_ic_dummy_product).into(holder.image)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Product>() {
            // Rows are matched by product id, so a new list keeps a row in place for the same id.
            override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id
            // Contents count as unchanged only for the very same object, so a fresh Product with
            // the same id is rebound.
            override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem === newItem
        }
    }
}
