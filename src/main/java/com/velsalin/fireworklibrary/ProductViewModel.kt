/*
 * Derives product UI state for a video from VideoViewModel and, for live streams, the optional
 * LivestreamViewModel. This state covers a count text, label and card visibility, the card image
 * URL and navigation events. Each MediatorLiveData keeps the latest source values in mutable
 * holders shared by its callbacks and recomputes from all of them on every emission.
 * productCardImageUrl follows card visibility and reads the other values directly, so it must be
 * declared after productCardVisibility.
 */
package com.velsalin.fireworklibrary

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velsalin.fireworklibrary.data.Product
import com.velsalin.fireworklibrary.livestream.viewmodels.LivestreamViewModel
import com.velsalin.fireworklibrary.models.Event
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

class ProductViewModel(
    internal val videoViewModel: VideoViewModel,
    internal val livestreamViewModel: LivestreamViewModel?
) : ViewModel() {
    private fun formatProductCount(products: LinkedHashMap<String, Product>?): String {
        // A null map counts as zero products.
        return String.format("%d", products?.size ?: 0)
    }
    /**
     * Recomputed on every products emission, for example 3 for three products.
     */
    private val _productCount = Transformations.map(videoViewModel.products) { formatProductCount(it) }
    val productCount: LiveData<String> = _productCount

    /**
     * Live streams never show the label; otherwise it needs more than one product. Example: one
     * product gives false, three give true. Before a video type arrives, the null type falls to
     * the count rule.
     */
    private fun updateProductCountLabelVisibility(
        thisApply: MediatorLiveData<Boolean>,
        vT: Ref.ObjectRef<String?>,
        productCount: Ref.IntRef
    ) {
        thisApply.value =
            if (vT.element == "live_stream")
                false
            else
                productCount.element > 1
    }

    private fun onCountLabelVideoTypeChanged(
        vT: Ref.ObjectRef<String?>
        , thisApply: MediatorLiveData<Boolean>
        , count: Ref.IntRef
        , a: String?
    ) {
        vT.element = a
        updateProductCountLabelVisibility(thisApply, vT, count)
    }

    private fun onCountLabelProductsChanged(
        count: Ref.IntRef
        , thisApply: MediatorLiveData<Boolean>
        , vT: Ref.ObjectRef<String?>
        , a: LinkedHashMap<String, Product>?
    ) {
        count.element = a?.size ?: 0
        updateProductCountLabelVisibility(thisApply, vT, count)
    }

    private val _productCountLabelVisibility = MediatorLiveData<Boolean>().apply {
        val vT: Ref.ObjectRef<String?> = Ref.ObjectRef()
        val count = Ref.IntRef()

        addSource(
            videoViewModel.videoType,
            { a -> onCountLabelVideoTypeChanged(vT, this, count, a) }
        )
        addSource(
            videoViewModel.products,
            { a -> onCountLabelProductsChanged(count, this, vT, a) }
        )
    }
    val productCountLabelVisibility: LiveData<Boolean> = _productCountLabelVisibility

    /**
     * For live streams the card depends only on a highlighted entity id, otherwise on having any
     * product. Without a LivestreamViewModel the id stays null, so a live stream card stays
     * hidden.
     */
    private fun updateProductCardVisibility(
        thisApply: MediatorLiveData<Boolean>,
        vT: Ref.ObjectRef<String?>,
        hEntity: Ref.ObjectRef<String?>,
        productCount: Ref.IntRef
    ) {
        thisApply.value =
            if (vT.element == "live_stream")
                hEntity.element != null
            else
                productCount.element != 0
    }

    private fun onCardVideoTypeChanged(
        vT: Ref.ObjectRef<String?>
        , thisApply: MediatorLiveData<Boolean>
        , hEntity: Ref.ObjectRef<String?>
        , productCount: Ref.IntRef
        , a: String?
    ) {
        vT.element = a
        updateProductCardVisibility(thisApply, vT, hEntity, productCount)
    }

    private fun onCardProductsChanged(
        productCount: Ref.IntRef
        , thisApply: MediatorLiveData<Boolean>
        , vT: Ref.ObjectRef<String?>
        , hEntity: Ref.ObjectRef<String?>
        , a: LinkedHashMap<String, Product>?
    ) {
        productCount.element = a?.size ?: 0
        updateProductCardVisibility(thisApply, vT, hEntity, productCount)
    }

    private fun onHighlightEntityChanged(
        hEntity: Ref.ObjectRef<String?>
        , thisApply: MediatorLiveData<Boolean>
        , vT: Ref.ObjectRef<String?>
        , productCount: Ref.IntRef
        , a: String?
    ) {
        hEntity.element = a
        updateProductCardVisibility(thisApply, vT, hEntity, productCount)
    }

    private val _productCardVisibility = MediatorLiveData<Boolean>().apply {
        val vT: Ref.ObjectRef<String?> = Ref.ObjectRef()
        val hEntity: Ref.ObjectRef<String?> = Ref.ObjectRef()
        val productCount = Ref.IntRef()

        addSource(
            videoViewModel.videoType,
            { a -> onCardVideoTypeChanged(vT, this, hEntity, productCount, a) }
        )
        addSource(
            videoViewModel.products,
            { a -> onCardProductsChanged(productCount, this, vT, hEntity, a) }
        )

        livestreamViewModel?.let {
            addSource(
                it.highlightEntity,
                { a -> onHighlightEntityChanged(hEntity, this, vT, productCount, a) }
            )
        }
    }
    val productCardVisibility: LiveData<Boolean> = _productCardVisibility

    /**
     * First image URL of the product; a null product, null images or an empty list give null.
     */
    fun getProductImageUrl(product: Product?): String? {
        return product?.images?.run {
                if (isNotEmpty()) this[0].url
                else null
            }
    }

    /**
     * A visible live card uses the product keyed by the highlighted id, or null when none is
     * highlighted. A visible non-live card uses the first product in insertion order, since
     * visibility required a non-zero count. A hidden card gives null, and a null visibility
     * throws.
     */
    private fun computeProductCardImageUrl(
        productViewModel: ProductViewModel,
        b: Boolean?
    ): String? {
        val value = productViewModel.videoViewModel.videoType.value
        val products = productViewModel.videoViewModel.products.value
        val highlightEntity = productViewModel.livestreamViewModel?.highlightEntity?.value

        return if (b == true) {
            if (value == "live_stream")
                highlightEntity?.let { productViewModel.getProductImageUrl(products?.get(it)) }
            else
                productViewModel.getProductImageUrl(products?.values?.toList()?.get(0))
        } else if (b == false)
            null
        else
            throw NoWhenBranchMatchedException()
    }

    val productCardImageUrl: LiveData<String?> = Transformations.map(productCardVisibility) {
        computeProductCardImageUrl(this, it)
    }

    /**
     * Each call emits a new Event(true), even if one is already pending.
     */
    fun showProductList(v: View) {
        _displayProductList.setValue(Event(true))
    }

    /**
     * Live streams emit a detail event for the product, or a null value when no product is given;
     * other video types open the product list instead.
     */
    fun showProductDetail(v: View, product: Product?) {
        if (videoViewModel.videoType.value == "live_stream")
            _displayProductDetail.setValue(product
                ?.run {
                    Event(this)
                })
        else
            _displayProductList.setValue(Event(true))
    }

    private val _displayProductList = MutableLiveData<Event<Boolean>>()
    val displayProductList: LiveData<Event<Boolean>> = _displayProductList

    private val _displayProductDetail = MutableLiveData<Event<Product>>()
    val displayProductDetail: LiveData<Event<Product>> = _displayProductDetail

    /**
     * Product keyed by the current highlighted entity id; null when there are no products, no
     * LivestreamViewModel, or no match.
     */
    val highlightedProduct : Product?
        get() = videoViewModel.products.value
            ?.let { linkedMap -> linkedMap[livestreamViewModel?.highlightEntity?.value] }

}

/**
 * Keeps the image view invisible while Glide loads and shows it when the load succeeds or fails.
 * Both listeners return false, so Glide still puts the image or placeholder into the view.
 * CenterCrop runs before RoundedCorners, with the radius taken from fw_padding_8 in pixels.
 */
fun loadProductImage(
    productCardView: View,
    imageUrl: String?
) {
    val productCardImageView = productCardView.findViewById<ImageView>(R.id.product_image)
    productCardImageView.visibility = View.INVISIBLE
    Glide.with(productCardImageView.context)
        .load(imageUrl)
        .transform(
            CenterCrop(),
            RoundedCorners(
                productCardImageView.context.resources.getDimensionPixelSize(
                    R.dimen.fw_padding_8
                )
            )
        )
        .placeholder(R.drawable.fw_ic_dummy_product)
        .listener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                productCardImageView.visibility = View.VISIBLE
                return false
            }
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                productCardImageView.visibility = View.VISIBLE
                return false
            }
        })
        .into(productCardImageView)
}
