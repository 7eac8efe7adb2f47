/*
 * Lists the server's coupons in a vertical RecyclerView and lets the user apply one to the cart.
 * Each request goes through send, which runs a LiveData-returning call inside a SugarHttpHandler
 * and observes it for the view's lifetime. The callback runs only on a successful, non-null reply.
 * The adapter disables the row whose code matches the discount code of the invoice passed in the
 * arguments. A successful apply posts an empty result under REQUEST_KEY and pops the fragment, so
 * the caller must listen on that key to learn that the cart changed.
 */
package com.app.sugarcosmetics.promotion

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.AdapterPromotionBinding

import databinding.FragmentPromotionBinding

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.promotion.Coupon
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

import data.PromotionRepository
import data.PromotionViewModel

/**
 * The coupons the cart can use (fragment_promotion, one adapter_promotion row each), shown over the
 * cart with the cart's products and invoice as arguments; the invoice's code shows as applied.
 * Choosing a coupon applies it to the cart, and the cart is told under REQUEST_KEY.
 */
class PromotionFragment : Fragment() {

    /**
     * A custom factory is needed because CouponCodeNewViewModel takes a repository in its
     * constructor. The lazy delegate builds it on first use, scoped to this fragment.
     */
    private val couponViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CouponCodeNewViewModel(PromotionRepository()) as T
        }).get(CouponCodeNewViewModel::class.java)
    }

    private val viewModel by lazy { ViewModelProviders.of(this).get(PromotionViewModel::class.java) }

    private var binding: FragmentPromotionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPromotionBinding.inflate(layoutInflater, container, false)
        binding?.setLifecycleOwner(viewLifecycleOwner)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.getParcelableArrayList<Parcelable>(Constants.Bundle.productDataList)
        // Null when no invoice was passed, which leaves the adapter's applied code null.
        val invoice = arguments?.getParcelable<Invoice>(Constants.Bundle.INVOICE)
        binding?.recyclerviewPromotion?.layoutManager = LinearLayoutManager(context)
        send({ couponViewModel.coupons() }) {
            // A null coupon list becomes an empty one, so the list shows no rows.
            binding?.recyclerviewPromotion?.adapter = PromotionAdapter(it.resbody.orEmpty(), invoice?.discount_code)
        }
    }

    private fun apply(coupon: Coupon) {
        send({ couponViewModel.applyCoupon(coupon.code) }) {
            // The empty Bundle only signals that the cart changed. The result is set before the
            // pop so that the listener receives it once it is active again.
            parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle())
            parentFragmentManager.popBackStack()
        }
    }

    private fun <T : SugarResponse> send(call: () -> LiveData<T>, done: (T) -> Unit) {
        // Throws if the fragment is detached or its host is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        object : SugarHttpHandler(activity) {
            override fun execute() {
                // Observing with viewLifecycleOwner removes the observer when the view is
                // destroyed, so no callback runs after onDestroyView.
                call().observe(viewLifecycleOwner, object : SugarNonBlockingUiNetworkObserver<T, RefreshTokenMainRespone>(null, activity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: T?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        response?.let(done)
                    }
                })
            }
        }.start()
    }

    private class Row(val binding: AdapterPromotionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inner so that row clicks can call the fragment's apply.
     */
    private inner class PromotionAdapter(val coupons: List<Coupon>, val applied: String?) : RecyclerView.Adapter<Row>() {
        override fun getItemCount() = coupons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(AdapterPromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            val coupon = coupons[position]
            holder.binding.textviewCouponCode.text = coupon.code
            holder.binding.textviewCouponDescription.text = coupon.description
            // For example, with applied "A1" the A1 row's button is disabled and reads
            // title_applied, while the other rows stay enabled and read title_apply.
            holder.binding.buttonApplyCoupon.isEnabled = coupon.code != applied
            holder.binding.buttonApplyCoupon.setText(if (coupon.code == applied) R.string.title_applied else R.string.title_apply)
            // The listener is set again on every bind, so a recycled row applies its current
            // coupon rather than the one it showed before.
            holder.binding.buttonApplyCoupon.setOnClickListener { apply(coupon) }
        }
    }

    companion object {
        const val TAG = "promotion"
        /**
         * The key the cart side must listen on. It equals TAG.
         */
        const val REQUEST_KEY = "promotion"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
