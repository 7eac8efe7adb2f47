package com.app.sugarcosmetics.addresscreen

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.address.viewmodel.AddressFormViewModel
import binding.AddressFormBinding
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The address form of the add, update and guest screens (content_address_form): each field edits
 * its view model's live data both ways, a six-digit pincode fills the city and state from the
 * server (an unknown one shows the server's message on the field), and save goes ahead only when
 * the required fields are filled.
 */
abstract class AddressFormActivity : AppCompatActivity() {

    val formViewModel: AddressFormViewModel by lazy { ViewModelProvider(this).get(AddressFormViewModel::class.java) }
    lateinit var binding: AddressFormBinding
    private lateinit var validator: Validator

    /** The form's checks passed: the screen sends it. */
    protected abstract fun save()

    /**
     * Shows the layout with the live data of the form's fields in FIELDS order (first name … state,
     * then any the layout adds); the pincode's city and state go to the ninth and tenth.
     */
    protected fun bind(layout: Int, data: List<MutableLiveData<String>>) {
        binding = DataBindingUtil.setContentView(this, layout)
        validator = Validator(binding)
        FIELDS.zip(data).forEach { (id, value) ->
            val field = findViewById<EditText>(id)
            field.doAfterTextChanged { if (it.toString() != value.value.orEmpty()) value.value = it.toString() }
            value.observe(this) { if (it.orEmpty() != field.text.toString()) field.setText(it) }
        }
        val pincode = findViewById<EditText>(R.id.edittext_pincode)
        pincode.doAfterTextChanged { if (it?.length == 6) lookUp(pincode, data[8], data[9]) }
        findViewById<View>(R.id.button_save_address).setOnClickListener { if (validator.validate()) save() }
    }

    private fun lookUp(pincode: EditText, city: MutableLiveData<String>, state: MutableLiveData<String>) {
        formViewModel.fetchPincodeDetails(pincode.text.toString()).observe(this, object : SugarNonBlockingNetworkObserver<PincodeResponse, SugarResponse>(this) {
            override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse) {
                city.value = response.resbody?.city
                state.value = response.resbody?.state
            }

            override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse) {
                pincode.error = response.message
            }
        })
    }

    /** Fills the form (live data in FIELDS order) from an address; the flat without the street that saving puts before it. */
    protected fun fill(data: List<MutableLiveData<String>>, address: Address) {
        val flat = address.street?.let { address.address1?.removePrefix("$it, ") } ?: address.address1
        listOf(address.first_name, address.last_name, address.phone, flat, address.street, address.address_line, address.address2, address.zip, address.city, address.province)
            .zip(data).forEach { (value, field) -> field.value = value }
    }

    protected fun fullName(firstName: String?, lastName: String?) = listOf(firstName, lastName).filterNot { it.isNullOrBlank() }.joinToString(" ")

    /** Sends a call with the screen blocked until the reply; done gets a successful one. */
    protected fun <T : SugarResponse> send(call: () -> LiveData<T>, done: (T?) -> Unit) {
        object : SugarHttpHandler() {
            override fun execute() {
                call().observe(this@AddressFormActivity, object : SugarBlockingUiNetworkObserver<T, RefreshTokenMainRespone>(this@AddressFormActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: T?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        done(response)
                    }
                })
            }
        }.start()
    }

    companion object {
        val FIELDS = listOf(
            R.id.edittext_first_name, R.id.edittext_last_name, R.id.edittext_phone, R.id.edittext_flat, R.id.edittext_street,
            R.id.edittext_address_line, R.id.edittext_landmark, R.id.edittext_pincode, R.id.edittext_city, R.id.edittext_state,
            R.id.edittext_instructions
        )
    }
}
