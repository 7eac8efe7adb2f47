package com.app.sugarcosmetics.mycartscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.viewmodel.AddressListViewModel
import app.binding.AddressSelectBinding
import binding.BottomSheetDialogFragmentChooseAddressBinding
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import navigation.Navigator
import prefs.SessionStore

/**
 * Bottom sheet of the customer's addresses, read from the server each time the sheet comes back
 * (after an address was added or changed), with a button that adds one. Each row (AddressSelectBinding)
 * forwards its clicks here, and the sheet hands the address and what was asked for it to the
 * screen that opened it, as the fragment result REQUEST_KEY, then closes.
 */
class ChooseAddressFragment : BottomSheetDialogFragment() {

    private val viewModel by lazy { ViewModelProvider(this).get(AddressListViewModel::class.java) }
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: BottomSheetDialogFragmentChooseAddressBinding =
            DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_fragment_choose_address, container, false)
        list = binding.root.findViewById<RecyclerView>(R.id.recycler_view_address).apply { layoutManager = LinearLayoutManager(context) }
        binding.root.findViewById<View>(R.id.button_add_address).setOnClickListener { Navigator.openAddAddress(requireActivity()) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.getAddresses("").observe(viewLifecycleOwner, object : SugarNonBlockingNetworkObserver<GetAddresses, SugarResponse>(context) {
            override fun responseIsOkWithSuccessFromSugarServer(response: GetAddresses) {
                list?.adapter = Rows(response.resbody.orEmpty())
                context?.let { SessionStore.saveDefaultAddress(it, response.resbody?.firstOrNull { address -> address.default == true }) }
            }
        })
    }

    /** The row itself: deliver to this address. */
    fun onAddressClick(address: Address?) = choose(address, ACTION_DELIVER)

    /** The row's icon: change this address. */
    fun onAddressIconClick(address: Address?) = choose(address, ACTION_EDIT)

    private fun choose(address: Address?, action: String) {
        val result = Bundle()
        result.putParcelable(KEY_ADDRESS, address)
        result.putString(KEY_ACTION, action)
        parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
        dismiss()
    }

    /** One address_select row an address; its deliver and change buttons act as the row and its icon. */
    private inner class Rows(private val addresses: List<Address>) : RecyclerView.Adapter<Row>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_choose_address, parent, false))

        override fun getItemCount() = addresses.size

        override fun onBindViewHolder(holder: Row, position: Int) {
            val address = addresses[position]
            holder.binding.setFragment(this@ChooseAddressFragment)
            holder.binding.setAddress(address)
            holder.binding.deliverButton.setOnClickListener { onAddressClick(address) }
            holder.binding.changeButton.setOnClickListener { onAddressIconClick(address) }
            holder.binding.executePendingBindings()
        }
    }

    private class Row(val binding: AddressSelectBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val REQUEST_KEY = "choose_address"
        const val KEY_ADDRESS = "address"
        const val KEY_ACTION = "action"
        const val ACTION_DELIVER = "deliver"
        const val ACTION_EDIT = "edit"
    }
}
