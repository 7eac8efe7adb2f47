/*
 * Collects the sign-up form and, once it validates, sends it with the phone number and transaction
 * id taken from the fragment's arguments. The arguments are read twice: when the view is built, to
 * prefill the fields, and again when the button is pressed, to fill the request. The call is made
 * in the execute() of a SugarHttpHandler started on the spot. That call observes the view model's
 * LiveData, and a successful reply goes to the hosting OTPActivity's onLoginSuccess with the same
 * phone number.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import binding.FragmentSignUpNewBinding
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.SignUpRequest
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import viewmodel.OTPViewModel

/**
 * New customer: the number of the bundle was verified and no customer has it. The first name, last
 * name and e-mail (filled in with what the bundle knows) go to the server with the number and the
 * transaction id; the server creates the customer and signs them in.
 */
class SignUpFragment : Fragment() {
    /**
     * Set in onCreateView; every use goes through ?. so a call made without a view does nothing.
     */
    private var binding: FragmentSignUpNewBinding? = null
    private var validator: Validator? = null

    /**
     * Created lazily and scoped to this fragment, so one OTPViewModel serves every sign-up attempt
     * on this screen.
     */
    val viewModel: OTPViewModel by lazy {
        ViewModelProviders.of(this@SignUpFragment).get(OTPViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSignUpNewBinding.inflate(inflater, container, false)
        binding?.edittextFirstName?.setText(arguments?.getString(Constants.Bundle.firstName))
        binding?.edittextLastName?.setText(arguments?.getString(Constants.Bundle.lastName))
        binding?.edittextEmail?.setText(arguments?.getString(Constants.Bundle.email))
        binding?.buttonSignUp?.setOnClickListener { signUp() }
        // Built from the binding only after the fields are prefilled; signUp depends on it being
        // set.
        validator = Validator(binding)
        return binding?.root
    }

    private fun signUp() {
        // A failed validation and a missing validator (no view yet) both stop here, because `!=
        // true` also catches null.
        if (validator?.validate() != true) {
            return
        }
        // The phone number and the transaction id may be null when the arguments lack them; they
        // are passed on as they are.
        val phone = arguments?.getString(Constants.Bundle.phone_Number)
        val request = SignUpRequest(
            binding?.edittextFirstName?.text.toString().trim(),
            binding?.edittextLastName?.text.toString().trim(),
            binding?.edittextEmail?.text.toString().trim(),
            phone,
            arguments?.getString(Constants.Bundle.transactionId)
        )
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                // Observed with the view's lifecycle, so a reply that arrives after the view is
                // gone is not delivered.
                viewModel.signUp(request).observe(viewLifecycleOwner,
                    object : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
                            // The base handling runs first; the host must be an OTPActivity, or
                            // the cast on the next line throws.
                            super.responseIsOkWithSuccessFromSugarServer()
                            (appCompatActivity as OTPActivity).onLoginSuccess(response?.resbody, phone)
                        }
                    })
            }
        }.start()
    }
}
