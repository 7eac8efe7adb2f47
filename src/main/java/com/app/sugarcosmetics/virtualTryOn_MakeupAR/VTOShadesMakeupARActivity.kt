package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.renvivel.perfectlib.EffectConfig
import com.renvivel.perfectlib.SkuHandler
import com.renvivel.perfectlib.VtoApplier
import com.renvivel.perfectlib.VtoSetting
import producttype.ProductViewType

/**
 * The virtual try-on screen for the product and shade of its extras: once the makeup kit has
 * synced its shades, the shade is put on the camera picture; a tapped shade is tried on instead,
 * and remove all takes the makeup off. The button adds the product with the shade on to the bag,
 * or asks to be told when a shade out of stock is back; the badge shows the bag's count.
 */
class VTOShadesMakeupARActivity : AppCompatActivity() {

    val viewModel: ProductScreenViewModel by ViewModelLazy(
        ProductScreenViewModel::class, ViewModelStoreProvider(this), DefaultViewModelFactoryProvider(this)
    )
    val logTag = "VTOShadesMakeupAR"
    val vtoInstance = VtoInstance(this)
    var product: Product? = null
        private set
    var variant: Variants? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vto_shades_makeup_ar)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_vto))
        product = intent.getParcelableExtra(PRODUCT)
        variant = intent.getParcelableExtra(VARIANT)
        supportActionBar?.title = product?.title
        val shades = findViewById<LinearLayout>(R.id.layout_vto_shades)
        product?.variants?.forEach { shade ->
            shades.addView(AppCompatButton(this).apply {
                text = shade.title
                setOnClickListener { tryOn(shade) }
            })
        }
        showVariant()
        findViewById<TextView>(R.id.button_vto_remove_all).setOnClickListener {
            vtoInstance.vtoApplier?.clearAllEffects(ClearAllApplyCallback(this))
        }
        findViewById<TextView>(R.id.button_vto_add_to_cart).setOnClickListener { addToCart() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(LifecycleFragment(), LifecycleFragment.TAG).commit()
        }
        InitCartQuantityHandler(this, CartQuantity()).start()
    }

    /** Puts the tapped shade on the picture. */
    private fun tryOn(shade: Variants) {
        variant = shade
        showVariant()
        val setting = VtoSetting.builder().setProductGuid(product?.id.toString()).setSkuGuid(shade.id.toString()).build()
        vtoInstance.vtoApplier?.apply(listOf(setting), EffectConfig.DEFAULT, ApplySettingCallback(this, setting))
    }

    private fun showVariant() {
        findViewById<TextView>(R.id.text_view_vto_shade).text = variant?.title
        findViewById<TextView>(R.id.button_vto_add_to_cart).setText(if (inStock()) R.string.product_add_to_cart else R.string.title_notify_me)
    }

    private fun inStock() = (variant?.inventory_quantity ?: 0) > 0

    /** As on the product screen: a shade out of stock asks to be told; a product of shades goes in with its shade. */
    private fun addToCart() {
        val product = product ?: return
        val variantId = variant?.id?.toString()
        val shade = variant
        when {
            shade != null && !inStock() -> NotifyMeHandler(this, NotifyProduct(product.product_id, variantId), product, shade).start()
            product.sugar_type == ProductViewType.SHADES.value() ->
                AddToCartSwatchesProductHandler(this, ProductWithSwatches(product.product_id, variantId)).start()
            else -> AddToCartSingleProductHandler(this, SingleProduct(product.product_id, variantId, null, null, "vto screen", 0)).start()
        }
    }

    fun updateBagBadge(count: Double?) {
        findViewById<TextView>(R.id.text_view_cart_count).text = count?.toInt()?.toString()
    }

    /** The screen's link to the makeup kit; the applier is there while the camera is open. */
    class VtoInstance(val activity: VTOShadesMakeupARActivity) {
        var vtoApplier: VtoApplier? = null
    }

    /** Opens the kit's camera with the screen and closes it with the screen, and starts the shades' sync. */
    class LifecycleFragment : Fragment() {
        lateinit var vtoInstance: VtoInstance

        override fun onAttach(context: Context) {
            super.onAttach(context)
            vtoInstance = (context as VTOShadesMakeupARActivity).vtoInstance
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            vtoInstance.vtoApplier = VtoApplier()
            SkuHandler().syncServer(LifecycleSyncServerCallback(this))
        }

        override fun onDestroy() {
            vtoInstance.vtoApplier = null
            super.onDestroy()
        }

        companion object {
            const val TAG = "vto_lifecycle"
        }
    }

    companion object {
        const val PRODUCT = "product"
        const val VARIANT = "variant"

        /** Reports that a shade tried on went into the bag. */
        fun reportVtoView(activity: VTOShadesMakeupARActivity) {
            Firebase.analytics.logEvent(
                "vto_view",
                bundleOf("product_id" to activity.product?.product_id, "title" to activity.product?.title, "variant_title" to activity.variant?.title)
            )
        }
    }
}
