/*
 * An ImageView that loads a thumbnail URL with Glide, optionally center-cropped with rounded
 * corners, and records when a load succeeds. Set radius before setImageUrl, because the radius
 * setter builds requestOptions and setImageUrl applies them only when radius is positive. In both
 * branches the listeners return false, so Glide still places the drawable into this view itself.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class FireworkImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attributeSet, defStyleAttr){

    private var thumbnailUrl: String? = null
    /**
     * Rebuilt by the radius setter, which composes the transforms onto the existing options.
     */
    var requestOptions = RequestOptions()
    /**
     * Becomes true on the first successful load. setImageUrl does not reset it, so it stays true
     * for every later URL.
     */
    var imageLoaded = false

    fun setImageUrl(thumbnailUrl: String?) {
        // Clears the previous drawable so an old thumbnail is not shown while the new one loads.
        setImageResource(0)
        this.thumbnailUrl = thumbnailUrl
        // toInt truncates the radius, so 0.5 counts as no radius.
        if (radius.toInt() > 0) {
            // In this branch a null URL skips the request entirely and leaves the view cleared.
            thumbnailUrl?.let {
                Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(requestOptions)
                    .listener(object: RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false leaves the failure to Glide's default handling on
                            // the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide set the drawable on this view.
                            imageLoaded = true
                            return false
                        }

                    })
                    .into(this)
            }
        } else {
            // No requestOptions are applied here, so the image follows the view's own scale type.
            Glide.with(context)
                .load(thumbnailUrl)
                .listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoaded = true
                        return false
                    }
                })
                .into(this)
        }
    }

    var radius: Float = 0f
        set(value) {
            field = value
            // A value of zero or less leaves any previously set transforms in requestOptions
            // unchanged.
            if (value.toInt() > 0)
                requestOptions = requestOptions.transforms(CenterCrop(), RoundedCorners(value.toInt()))
            // This only redraws the view. An image that is already loaded is not reloaded with the
            // new corners.
            invalidate()
        }
}
