package com.velsalin.fireworklibrary

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import db.i_2

fun loadProductImage(
    productCardView: View,
    imageUrl: String?
) {
    val productCardImageView = productCardView.findViewById<ImageView>(R.id.product_image)
    // The view stays hidden while the request runs; both callbacks below make it visible again, so
    // a failed load still leaves the view shown.
    productCardImageView.visibility = View.INVISIBLE
    Glide.with(productCardImageView.context)
        .load(imageUrl)
        .v0(
            i_2(),
            RoundedCorners(
                productCardImageView.context.resources.getDimensionPixelSize(
                    R.dimen.fw_padding_8
                )
            )
        )
        .placeholder(R.drawable.fw_ic_dummy_product)
        .z0(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                productCardImageView.visibility = View.VISIBLE
                // Returning false lets Glide carry on with its default handling of the target.
                return false
            }
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                productCardImageView.visibility = View.VISIBLE
                // False again, so Glide itself sets the loaded drawable on the view.
                return false
            }
        })
        .into(productCardImageView)
}
