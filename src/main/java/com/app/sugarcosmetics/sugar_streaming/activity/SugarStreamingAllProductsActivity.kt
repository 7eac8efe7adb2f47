/*
 * Lists the products of the UserFeed passed in the "user_feed" extra, one row each with its title
 * and rupee price. A tap on a row's card opens the product screen through Navigator. It passes the
 * product handle, the collectionActivity request code, and a bundle naming this screen as the
 * source along with the product id. The adapter is an anonymous class over a list fixed in
 * onCreate.
 */
package com.app.sugarcosmetics.sugar_streaming.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.collection.ItemViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed
import navigation.Navigator

/**
 * All the products of a video (extra user_feed): title and price each; a card opens the product
 * screen.
 */
class SugarStreamingAllProductsActivity : Hilt_SugarStreamingAllProductsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sugar_streaming_all_products)
        // A missing extra or a null product list becomes an empty list, so the screen shows no
        // rows instead of failing.
        val products = intent.getParcelableExtra<UserFeed>("user_feed")?.products.orEmpty()
        val list = findViewById<RecyclerView>(R.id.recycler_view_all_products)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
            override fun getItemCount() = products.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_sugar_streaming_product, parent, false))

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                val product = products[position]
                holder.itemView.findViewById<TextView>(R.id.tv_product_title).text = product.title
                // The price is not formatted: the field's text follows the rupee sign as it is.
                holder.itemView.findViewById<TextView>(R.id.tv_product_price).text = "₹" + product.product_price
                // This view is hidden on every bind, so recycled rows never show it.
                holder.itemView.findViewById<View>(R.id.tv_product_main).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.card_view_streaming_product_main).setOnClickListener {
                    Navigator.openProductScreen(this@SugarStreamingAllProductsActivity, product.handle, Constants.RequestCode.collectionActivity,
                        bundleOf("source_Screen_Name" to "sugar streaming screen", "id" to product.product_id))
                }
            }
        }
    }
}
