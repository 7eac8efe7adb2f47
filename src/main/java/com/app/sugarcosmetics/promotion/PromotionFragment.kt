package com.app.sugarcosmetics.promotion

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import databinding.FragmentPromotionBinding

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Invoice

import data.PromotionViewModel

class PromotionFragment : Fragment() {

    /**
     * Resolved lazily on first access and scoped to this fragment, so the same instance survives
     * configuration changes.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(PromotionViewModel::class.java) }

    private var binding: FragmentPromotionBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPromotionBinding.inflate(layoutInflater, container, false)
        // Uses the view lifecycle rather than the fragment's, so bound LiveData stops updating
        // once the view is destroyed.
        binding?.setLifecycleOwner(viewLifecycleOwner)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.getParcelableArrayList<Parcelable>(Constants.Bundle.productDataList)
        // Null when no arguments were set or the key is absent.
        val invoice = arguments?.getParcelable<Invoice>(Constants.Bundle.INVOICE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
