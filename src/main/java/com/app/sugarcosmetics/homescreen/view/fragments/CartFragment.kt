package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.CartBinding
import app.cart.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.cartscreen2.CartContent
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import navigation.Navigator
import prefs.SessionStore

/**
 * The cart tab: the cart layout's content as on the cart screen (CartContent), loaded each time
 * the tab is shown, or resumes while shown. Rows delete, lower and open as on the cart screen; a row's quantity
 * change asks for the quantity on the quantity sheet (CartQuantityBottomSheetDialogFragment);
 * checkout opens the cart screen, where it runs.
 */
class CartFragment : Fragment(R.layout.activity_cart_v2), View.OnClickListener, CartFragmentAdapter.ValueChangeListener {

    lateinit var content: CartContent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val home = requireActivity() as HomeScreenActivity
        content = CartContent(home, viewLifecycleOwner, this, DataBindingUtil.bind<CartBinding>(view)!!) { maxQty, products ->
            CartFragmentAdapter(home, maxQty, products, this).apply { setCartFragment(this@CartFragment) }
        }
        // The home screen's toolbar is over the tab.
        content.binding.flutterAppbar.visibility = View.GONE
        content.binding.payBtn.setOnClickListener { Navigator.openCart(home) }
        view.findViewById<View>(R.id.text_view_pay_using).setOnClickListener { Navigator.openCart(home) }
        content.showAddress(SessionStore.defaultAddress(home))
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) content.load()
    }

    // The home pager keeps every tab resumed, so the bag is loaded when the tab is shown.
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && ::content.isInitialized) content.load()
    }

    override fun onClick(view: View) = content.onRowClick(view)

    override fun valueChange(value: Int, view: View, isIncrement: Boolean) {
        val product = view.getTag(R.string.tag_clicked_product) as Product? ?: return
        val perItem = content.cart?.cart_max_qty?.per_item ?: value
        CartQuantityBottomSheetDialogFragment.newInstance(product, value, maxOf(value, perItem))
            .show(childFragmentManager, CartQuantityBottomSheetDialogFragment.TAG)
    }

    /** The quantity chosen on the sheet goes to the server. */
    fun updateQuantity(product: Product?, quantity: Int) = content.updateQuantity(product, quantity)
}
