/*
 * Shows a fixed list of similar products in RecyclerView rows built from the home-item layout,
 * each with its first image, its title and an add-to-bag button. A tap on that button starts
 * SimilarSingleProductAddToCartHandler with the product id, a "similar products" source, the
 * product and the fragment, so the cart request runs outside the adapter.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.SimilarProduct
import com.bumptech.glide.Glide

/**
 * The products like the one on screen, each with its picture, title and a button that adds it to
 * the bag.
 */
class SimilarProductAdapter(private val fragment: ProductFragment, private val products: List<SimilarProduct>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = products.size

    /**
     * The holder is an anonymous ViewHolder with no fields, so each bind looks up its views by id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = products[position]
        // images may be null or empty; firstOrNull then gives Glide a null source instead of
        // throwing.
        Glide.with(holder.itemView).load(product.images?.firstOrNull()).placeholder(R.drawable.ic_placeholder)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_home_item))
        holder.itemView.findViewById<TextView>(R.id.text_view_home_item).text = product.title
        val button = holder.itemView.findViewById<Button>(R.id.button_home_item)
        // The button's visibility and label are set on every bind rather than taken from the
        // layout.
        button.visibility = View.VISIBLE
        button.setText(R.string.product_add_to_cart)
        button.setOnClickListener {
            SimilarSingleProductAddToCartHandler(fragment, SingleProduct(product.product_id, source = "similar products"), product, fragment.activity).start()
        }
    }
}
