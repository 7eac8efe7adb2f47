/*
 * A bottom sheet whose only view is a RecyclerView built in code, listing 1 to max from its
 * arguments. It must be shown through a CartFragment's childFragmentManager inside
 * HomeScreenActivity, because both callbacks cast parentFragment to CartFragment and the adapter
 * casts the activity. Arguments are set only by newInstance.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.adapter.QuantityAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The quantities a cart tab row may take (QuantityAdapter), from 1 to its limit, the one chosen on
 * the row drawn selected. The quantity tapped goes to the cart tab; closing the sheet without one
 * shows the cart again as the server has it.
 */
class CartQuantityBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * A getter, so each access reads the product from the arguments again; it is null if none was
     * stored.
     */
    private val product get() = requireArguments().getParcelable<Product>(PRODUCT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A MAX of 4 gives 1, 2, 3, 4; a MAX below 1 gives an empty list.
        val quantities = ArrayList((1..requireArguments().getInt(MAX)).toList())
        return RecyclerView(requireContext()).apply {
            id = R.id.recycler_view_quantity
            layoutManager = LinearLayoutManager(context)
            adapter = QuantityAdapter(requireActivity() as HomeScreenActivity, quantities).apply {
                setQuantityDialog(this@CartQuantityBottomSheetDialogFragment)
                setSelectedQuantity(requireArguments().getInt(SELECTED).toString())
            }
        }
    }

    /**
     * The tapped view carries its quantity as a String tag, e.g. "3", which is parsed to 3 and
     * sent to the cart tab before the sheet is dismissed.
     */
    override fun onClick(view: View) {
        (parentFragment as CartFragment).updateQuantity(product, (view.getTag(R.string.tag_quantity) as String).toInt())
        dismiss()
    }

    /**
     * Called only on cancel, such as back or an outside tap, and not on dismiss(), so only an
     * abandoned sheet reloads the cart tab.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (parentFragment as CartFragment).content.load()
    }

    companion object {
        const val TAG = "cart_quantity"
        private const val PRODUCT = "product"
        private const val SELECTED = "selected"
        private const val MAX = "max"

        fun newInstance(product: Product, selected: Int, max: Int) = CartQuantityBottomSheetDialogFragment().apply {
            arguments = bundleOf(PRODUCT to product, SELECTED to selected, MAX to max)
        }
    }
}
