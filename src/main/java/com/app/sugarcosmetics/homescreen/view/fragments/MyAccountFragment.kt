/*
 * Fills the account tab's two lists and its customer-care text. When the view is created, it
 * starts the customer-care fetch; the reply fills the care text and rebuilds the menu. Each resume
 * reruns showCustomer, which rebuilds the menu for the current sign-in state and then either shows
 * a single sign-in row or clears the details and refills them from the server. Menu taps are told
 * apart by the title tag on each row. Detail taps come back through onClick because the fragment
 * is the details adapter's click listener.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.adapter.CustomerDetailAdapter
import app.cart.adapter.MenuAdapter
import app.viewmodel.CustomerCareViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.CustomerCareDetails
import com.app.sugarcosmetics.entity.CustomerDetails
import com.app.sugarcosmetics.entity.CustomerDetailsResponse
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import navigation.Navigator
import prefs.SessionStore
import repository.CustomerDetailsRepository
import session.TokenStore

/**
 * The account tab: the signed-in customer's details from the server (a guest gets a sign-in row),
 * the menu of the account's screens, and how to reach customer care.
 */
class MyAccountFragment : Fragment(R.layout.fragment_my_account), View.OnClickListener {

    private val customerCareViewModel by viewModels<CustomerCareViewModel>()
    /**
     * Null until the customer-care reply arrives. showMenu reads its phone, so any menu built
     * before then gives the care row a null url.
     */
    private var customerCare: CustomerCareDetails? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view_customer_details).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycler_view_menu).layoutManager = LinearLayoutManager(context)
        // The first value is a bare SugarResponse that says the call is loading.
        customerCareViewModel.fetchCustomerCare().observe(viewLifecycleOwner, Observer<SugarResponse> { reply ->
            val care = (reply as? CustomerCare)?.resbody ?: return@Observer
            // Kept so that later menu rebuilds, from a resume or a sign-out, still carry the care
            // phone.
            customerCare = care
            view.findViewById<TextView>(R.id.text_view_customer_care).text =
                getString(R.string.format_customer_care, care.phone, care.email, care.hours)
            // Rebuilt so that the care row picks up its tel: url now that the phone is known.
            showMenu()
        })
    }

    /** Shown again on each resume, so that a login that has just ended shows its customer. */
    override fun onResume() {
        super.onResume()
        showCustomer()
    }

    /**
     * Signed in means only that an access token is stored; nothing here checks that token with the
     * server.
     */
    private fun signedIn() = TokenStore.getAccessToken(requireContext()) != null

    private fun showCustomer() {
        // The menu is built first, so its signed-in rows follow the same sign-in state as the
        // details below.
        showMenu()
        if (!signedIn()) {
            // This row's title is what onClick compares the tapped row's tag with.
            showDetails(arrayListOf(CustomerDetails(R.drawable.ic_account, getString(R.string.title_login))))
            return
        }
        // Clears any rows left from before, such as the sign-in row or an earlier customer, while
        // the request runs. A reply without a body leaves the list empty.
        showDetails(arrayListOf())
        object : SugarHttpHandler() {
            override fun execute() {
                val handler = this
                // Observed with the view's lifecycle, so a reply that arrives after the view is
                // destroyed is not delivered.
                CustomerDetailsRepository().request().observe(viewLifecycleOwner, object :
                    SugarNonBlockingUiNetworkObserver<CustomerDetailsResponse, RefreshTokenMainRespone>(null, requireActivity() as AppCompatActivity, handler) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: CustomerDetailsResponse?) {
                        val customer = response?.resbody ?: return
                        // Three rows with the same icon: the full name, then the e-mail, then the
                        // phone.
                        showDetails(arrayListOf(
                            CustomerDetails(R.drawable.ic_account, "${customer.first_name} ${customer.last_name}"),
                            CustomerDetails(R.drawable.ic_account, customer.email),
                            CustomerDetails(R.drawable.ic_account, customer.phone)
                        ))
                    }
                })
            }
        }.start()
    }

    private fun showDetails(details: ArrayList<CustomerDetails>) {
        // A new adapter is made on each call. The fragment is passed to it as the click listener,
        // so taps on detail rows reach onClick.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_details).adapter = CustomerDetailAdapter(this, details)
    }

    /**
     * Customer care (its row calls the care number) and the referral screen for everyone; orders,
     * addresses and sign-out for a customer.
     */
    private fun showMenu() {
        // The care row's url is tel: followed by the phone; for example, phone 1800 gives
        // tel:1800. Before the care reply arrives the url is null.
        val menu = arrayListOf(Menu(R.drawable.ic_menu_row, getString(R.string.title_customer_care), customerCare?.phone?.let { "tel:$it" }),
            Menu(R.drawable.ic_menu_row, getString(R.string.title_referral), null))
        if (signedIn()) {
            // Orders and addresses are inserted at positions 0 and 1, and logout is appended. A
            // signed-in menu therefore reads orders, addresses, customer care, referral, logout.
            menu.add(0, Menu(R.drawable.ic_menu_row, getString(R.string.title_orders), null))
            menu.add(1, Menu(R.drawable.ic_menu_row, getString(R.string.title_my_addresses), null))
            menu.add(Menu(R.drawable.ic_menu_row, getString(R.string.title_logout), null))
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view_menu).adapter =
            MenuAdapter(requireActivity(), menu).apply { setOnClickListener { onMenuClick(it) } }
    }

    private fun onMenuClick(v: View) {
        // Rows are told apart by the title stored in their tag, compared with the same string
        // resources the menu was built from.
        when (v.getTag(R.string.tag_menu_title)) {
            getString(R.string.title_orders) -> Navigator.openOrders(requireActivity())
            getString(R.string.title_referral) -> Navigator.openReferral(requireActivity())
            getString(R.string.title_my_addresses) -> Navigator.openAddresses(requireActivity())
            // The url tag holds the care row's tel: url, which is null if the care reply had not
            // arrived when the menu was built.
            getString(R.string.title_customer_care) -> Navigator.openUrl(requireActivity(), v.getTag(R.string.tag_url) as String?, null)
            getString(R.string.title_logout) -> {
                // Empties the session preferences file, then redraws both lists for whatever
                // sign-in state remains.
                requireContext().getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).edit().clear().apply()
                showCustomer()
            }
        }
    }

    /** A tap on a detail row: the sign-in row opens login. */
    override fun onClick(v: View) {
        if (v.getTag(R.string.tag_detail_title) == getString(R.string.title_login)) {
            // Opens login for a result and names this screen as the source.
            Navigator.openLoginForResult(requireActivity(), Constants.RequestCode.requestCode,
                Bundle().apply { putString(Constants.source_Screen_Name, "my account") })
        }
    }
}
