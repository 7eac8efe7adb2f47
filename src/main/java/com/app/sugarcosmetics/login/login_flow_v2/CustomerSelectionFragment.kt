/*
 * Lists the e-mails of the customers in its arguments. On a tap, it asks the server to sign in the
 * chosen customer, using the phone number and transaction id from the same arguments. A successful
 * reply goes with the phone to the host OTPActivity, which stores the session and closes the
 * login.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.ListFragment
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SelectCustomerRequest
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import viewmodel.OTPViewModel

/**
 * Several customers share the verified number: their e-mails are listed, and the one tapped is
 * signed in through the server with the number and the transaction id of the bundle.
 */
class CustomerSelectionFragment : ListFragment() {
    /**
     * Read from the arguments on every access; if the arguments or the list are missing, the list
     * is empty.
     */
    private val customers: List<CustomerData>
        get() = arguments?.getParcelableArrayList<CustomerData>(Constants.Bundle.customerEmails) ?: emptyList()

    val viewModel: OTPViewModel by lazy {
        ViewModelProviders.of(this@CustomerSelectionFragment).get(OTPViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows follow the customers' order, so a tapped position indexes the same list.
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, customers.map { it.email })
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val phone = arguments?.getString(Constants.Bundle.phone_Number)
        // The phone and the transaction id are null if the arguments lack them.
        val request = SelectCustomerRequest(customers[position].email, phone, arguments?.getString(Constants.Bundle.transactionId))
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                viewModel.selectCustomer(request).observe(viewLifecycleOwner,
                    object : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
                            // Runs the base class's no-argument success handling before the login
                            // completes.
                            super.responseIsOkWithSuccessFromSugarServer()
                            (appCompatActivity as OTPActivity).onLoginSuccess(response?.resbody, phone)
                        }
                    })
            }
        }.start()
    }
}
