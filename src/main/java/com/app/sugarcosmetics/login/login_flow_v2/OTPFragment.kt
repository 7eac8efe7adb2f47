/*
 * Starts login on this screen, either by entering a phone number that, once it passes validation,
 * goes to the host OTPActivity as a SendOtp for OTP verification, or by sharing a Truecaller
 * profile. onCreate must initialise the Truecaller SDK before onActivityCreated checks isUsable,
 * because that check decides whether the profile is requested at once or click listeners are set
 * for manual entry. A shared profile becomes a VerifyTruecallerUserRequest, which is sent through
 * the view model. The response type then selects direct login, customer selection or signup. The
 * profile fields saved in the public properties fill the bundles for the last two.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import binding.FragmentOtpV2Binding as FragmentOtpBinding
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import com.webengage.sdk.android.WebEngage
import viewmodel.OTPViewModel
import analytics.AnalyticsTracker
import analytics.EventLogger
import toast.LongMessageToast
import java.util.ArrayList

/**
 * Login screen: phone number entry for OTP login, with optional Truecaller login.
 */
class OTPFragment : Fragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Scoped to this fragment and created on the first getViewModel() call, which happens in
     * onCreateView when the binding receives the view model.
     */
    private val viewModel: Lazy<OTPViewModel> = lazy { ViewModelProviders.of(this).get(OTPViewModel::class.java) }
    /**
     * Built over the binding in onActivityCreated, so it stays null until then. While it is null,
     * onClick's validate() == true check fails and no OTP is sent.
     */
    private var otpValidator: Validator? = null
    /**
     * Set in onActivityCreated. The failure toasts in trueCallback read it, so they rely on the
     * activity already being created.
     */
    private lateinit var otpActivity: AppCompatActivity
    private var binding: FragmentOtpBinding? = null
    private var truecallerScope: TruecallerSdkScope? = null
    /**
     * These six properties are filled in responseIsOkWithSuccessFromSugarServer from the
     * Truecaller request and the server response, then read by navigateToSignup and
     * openCustomerSelection. The send-OTP path uses a local phoneNumber and leaves this one
     * unchanged.
     */
    var phoneNumber : String? = null
    var firstName : String? = null
    var lastName : String? = null
    var email : String? = null
    var signature : String? = null
    var transactionId : String? = null

    /**
     * Starts true to match the checkbox, which onCreateView checks by default. The checkbox
     * listener updates it, and it is reported to analytics when an OTP is sent.
     */
    private var consentChecked : Boolean = true

    private fun getViewModel(): OTPViewModel = viewModel.value

    /**
     * Routes all four views to onClick. It runs only when Truecaller is unusable or after a
     * profile share fails, so these views do not respond while a profile request is pending.
     */
    private fun setClickListeners() {
        binding?.buttonSendMeOtp?.setOnClickListener(this)
        binding?.textviewContactUs?.setOnClickListener(this)
        binding?.imageviewTruecallerLogin?.setOnClickListener(this)
        binding?.textviewContinueAsGuest?.setOnClickListener(this)
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. Flag 0 asks
     * for no extra package details.
     */
    private fun isPackageInstalled(packagename: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packagename, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be an AppCompatActivity, or this cast throws.
        otpActivity = activity as AppCompatActivity

        // Initializing tracker
        val sourceScreen = otpActivity.intent.extras?.getString(Constants.source_Screen_Name)
        // The source screen comes from the activity's intent extras and may be null. It is passed
        // unchanged to both trackers.
        AnalyticsTracker.trackLoginScreenViewed(activity as AppCompatActivity, sourceScreen)
        EventLogger.logLoginScreenViewed(activity as AppCompatActivity, sourceScreen)

        // When SKIP_BUTTON is true, the up and home affordances stay hidden and
        // onPrepareOptionsMenu shows the skip item instead. The title is hidden in every case.
        val skipButton = arguments?.getBoolean(Constants.Bundle.SKIP_BUTTON)
        if (skipButton != true) {
            if (otpActivity.supportActionBar != null) {
                otpActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }

            if (otpActivity.supportActionBar != null) {
                otpActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
            }
        }
        if (otpActivity.supportActionBar != null) {
            otpActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // Without this call, onPrepareOptionsMenu would not run and the skip item's visibility
        // would not be set.
        setHasOptionsMenu(true)
        // Requires the binding from onCreateView, which runs before onActivityCreated.
        otpValidator = Validator(binding)
        // Checking the box in onCreateView happened before this listener was attached, so that
        // initial state never fires it. This is why onCreateView sets whatsappUpdateEnabled
        // itself.
        binding?.checkboxWhatsapp?.setOnCheckedChangeListener { button, isChecked ->
            consentChecked = isChecked
            onCheckedChanged(button, isChecked)
        }
        // A usable SDK requests the profile straight away. Otherwise manual entry is enabled at
        // once.
        if(TruecallerSDK.getInstance().isUsable)
            requestTruecallerProfile()
        else
            setClickListeners()
    }

    /**
     * Bundles the saved Truecaller fields for signup. The host must be an OTPActivity for the cast
     * below to succeed.
     */
    private fun navigateToSignup(response: VerifyOTPResponse) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.firstName,firstName)
        bundle.putString(Constants.Bundle.lastName,lastName)
        bundle.putString(Constants.Bundle.email,email)
        bundle.putString(Constants.Bundle.signature,signature)
        (activity as OTPActivity).openSignup(bundle)
    }

    /**
     * Focuses the mobile number field and toggles the soft keyboard through InputMethodManager.
     * The system-service cast assumes the fragment is attached to an activity.
     */
    private fun focusOtpInputAndShowKeyboard() {
        binding?.edittextMobileNumber?.requestFocus()

        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    /**
     * Builds the user from the response body with login type NORMAL. Because null.toString() in
     * Kotlin returns the text "null", a missing resbody or id is stored as that text.
     */
    private fun completeLogin(response: VerifyOTPResponse) {
        val userObject = UserObject(
            response.resbody?.email,
            null,
            null,
            response.resbody?.first_name,
            response.resbody?.last_name,
            Constants.LoginType.NORMAL,
            null,
            response.resbody?.id.toString(),
            response.resbody?.phone
        )

        // The access and refresh tokens come from the same response body and are handed to the
        // activity together with the user.
        val securityToken =
            SecurityToken(response.resbody?.token, response.resbody?.refresh_token)

        (activity as OTPActivity).onLoginSuccess(userObject, securityToken)
    }

    /**
     * Forwards activity results to the Truecaller SDK so it can invoke trueCallback. This only
     * happens while the fragment is attached and the SDK is usable.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((activity != null && isAdded) && TruecallerSDK.getInstance().isUsable)
            TruecallerSDK.getInstance().onActivityResultObtained(
                requireActivity(),
                requestCode,
                resultCode,
                data
            )
    }

    /**
     * Initialised at construction so that onCreate can pass it to the scope builder.
     */
    private var trueCallback: ITrueCallback = object : ITrueCallback {
        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            // The language is taken only when the locale has a non-empty country. For example,
            // language "en" with country "IN" gives "en", while "en" with no country gives an
            // empty string.
            val language: String = if (!trueProfile.userLocale.country.isNullOrEmpty()) {
                trueProfile.userLocale.language.toString()
            } else {
                ""
            }
            // Arguments are positional, so their order must match VerifyTruecallerUserRequest's
            // constructor.
            val verifyTruecallerRequest = VerifyTruecallerUserRequest(
                trueProfile.avatarUrl,
                trueProfile.countryCode,
                trueProfile.email,
                trueProfile.firstName,
                trueProfile.gender,
                trueProfile.isAmbassador,
                trueProfile.isSimChanged,
                trueProfile.isTrueName,
                trueProfile.lastName,
                trueProfile.payload,
                trueProfile.phoneNumber,
                trueProfile.requestNonce,
                trueProfile.signature,
                trueProfile.signatureAlgorithm,
                language,
                trueProfile.verificationTimestamp,
            )
            verifyTruecallerUser(verifyTruecallerRequest)
        }

        override fun onFailureProfileShared(trueError: TrueError) {
            // On failure the screen falls back to manual entry: the number field gets focus and
            // the buttons start responding.
            focusOtpInputAndShowKeyboard()
            setClickListeners()
            // Error type 1 shows the network failure message and 3 the profile-not-found message.
            // Any other type shows no message.
            when (trueError.errorType) {
                1 -> {
                    LongMessageToast(otpActivity)
                        .showMessage(resources.getString(R.string.error_message_network_failure))
                }
                3 -> {
                    LongMessageToast(otpActivity)
                        .showMessage(resources.getString(R.string.error_message_profile_not_found))
                }
            }
        }

        // Only prints the error. No listeners are set and no keyboard is shown on this path.
        override fun onVerificationRequired(trueError: TrueError?) {
            println("TrueError : $trueError")
        }
    }

    /**
     * Builds the Truecaller scope with this fragment's callback and initialises the SDK, so
     * isUsable is meaningful by the time onActivityCreated and onCreateView query it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        truecallerScope = TruecallerSdkScope.Builder(requireContext(), trueCallback)
            .consentMode(128)
            .buttonColor(resources.getColor(R.color.colorPrimary))
            .buttonTextColor(resources.getColor(R.color.colorWhite))
            .loginTextPrefix(0)
            .loginTextSuffix(0)
            .ctaTextPrefix(0)
            .buttonShapeOptions(1024)
            .privacyPolicyUrl("<<YOUR_PRIVACY_POLICY_LINK>>")
            .termsOfServiceUrl("https://shop.example/pages/terms-conditions")
            .footerType(2)
            .consentTitleOption(0)
            .sdkOptions(16)
            .build()
        truecallerScope?.let { TruecallerSDK.init(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding's lifecycle owner is this fragment, so LiveData in the view model, such as
        // the phone number, updates the layout.
        binding = FragmentOtpBinding.inflate(inflater, container, false)
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(getViewModel())
        // Keeps the global flag in line with the checkbox default, since the checked-change
        // listener is not attached yet.
        Constants.whatsappUpdateEnabled=1
        binding?.checkboxWhatsapp?.isChecked = true

        val packageManager = context?.packageManager
        // The Truecaller button and its label are shown only when the Truecaller app is installed.
        if (isPackageInstalled("com.truecaller", packageManager!!)) {
            binding?.textviewTruecaller?.visibility = View.VISIBLE
            binding?.imageviewTruecallerLogin?.visibility = View.VISIBLE
        } else {
            binding?.imageviewTruecallerLogin?.visibility = View.GONE
            binding?.textviewTruecaller?.visibility = View.GONE
        }

        if ("prod".contains("dev", false)) {
            getViewModel().getPhoneNumber().value = "9000000001"
            binding?.edittextMobileNumber?.isEnabled = false
        }

        // When the SDK is usable, the profile request takes over, so the keyboard is not forced
        // here.
        if (!TruecallerSDK.getInstance().isUsable)
            focusOtpInputAndShowKeyboard()
        return binding?.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_send_me_otp -> {
                if (otpValidator?.validate() == true) {
                    // Prefixes the entered digits with +91. For example, "9876543210" becomes
                    // "+919876543210".
                    val phoneNumber = "+91" + getViewModel().getPhoneNumber().value
                    EventLogger.logSendOtpClicked(requireActivity())

                    // Reuses the fragment's own arguments when present, so values such as
                    // SKIP_BUTTON travel on to the verify screen. The SendOtp is added to that
                    // same bundle.
                    val bundle = arguments ?: Bundle()
                    bundle.putParcelable(Constants.Bundle.sendOTP, SendOtp(phoneNumber))
                    (activity as OTPActivity).openVerifyOtp(bundle)
                    EventLogger.logWhatsappConsent(requireContext() as AppCompatActivity,consentChecked)
                    AnalyticsTracker.trackWhatsappConsent(requireContext() as AppCompatActivity,consentChecked)
                }
            }
            R.id.textview_contact_us -> {
                try {
                    // ACTION_SENDTO with a mailto Uri targets mail apps only. With none installed,
                    // startActivity throws ActivityNotFoundException, which is caught and printed.
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    emailIntent.data = Uri.parse("mailto:hello@shop.example")
                    EventLogger.logContactUsClicked(activity as Context)
                    startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            R.id.textview_continue_as_guest -> {
                // Continuing as guest just closes the hosting activity without logging in.
                activity?.finish()
            }
            R.id.imageview_truecaller_login -> {
                // Uses the same usable-and-attached guard as requestTruecallerProfile before
                // asking for the profile.
                if (TruecallerSDK.getInstance().isUsable && (activity != null && isAdded)) TruecallerSDK.getInstance().getUserProfile(this)
            }
        }
    }

    /**
     * Any exception from the profile request is caught, and then neither the listeners nor the
     * keyboard are set up here.
     */
    private fun requestTruecallerProfile() {
        try {
            if (activity != null && isAdded) TruecallerSDK.getInstance().getUserProfile(this)
        } catch (e: Exception) {}
    }

    private fun verifyTruecallerUser(verifyTruecallerUserRequest: VerifyTruecallerUserRequest) {
        // The handler's execute() sends the request, and the same handler is passed to the
        // observer as its second argument. start() begins the work.
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                val mergedLiveData =
                    getViewModel().verifyTruecallerUser(verifyTruecallerUserRequest)
                // When the view model returns no LiveData, nothing is observed and the screen
                // stays as it is.
                if (mergedLiveData != null) {
                    // Observed with this fragment as lifecycle owner, so updates stop when the
                    // fragment's lifecycle ends.
                    mergedLiveData.observe(this@OTPFragment, object : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(
                        this@OTPFragment.activity as AppCompatActivity,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
                            // The fields are stored before branching so that the signup and
                            // customer-selection bundles can read them.
                            phoneNumber = verifyTruecallerUserRequest.phoneNumber
                            transactionId = response?.resbody?.transactionId
                            firstName = verifyTruecallerUserRequest.firstName
                            lastName = verifyTruecallerUserRequest.lastName
                            email = verifyTruecallerUserRequest.email
                            signature = verifyTruecallerUserRequest.signature
                            // Each known type first calls the base no-argument success method,
                            // then hands off to the host. Unknown or null types go to the base
                            // method with the response.
                            when (response?.type) {
                                Constants.UserLogin.preverified -> { // Existing user with only one customer added
                                    EventLogger.logExistingUserLogin(
                                        appCompatActivity as OTPActivity,
                                        (appCompatActivity as OTPActivity).getLoginEventFlag()
                                    )
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    completeLogin(response!!)
                                    AnalyticsTracker.trackLoginType(appCompatActivity,response.type.toString())
                                    EventLogger.logLoginType(appCompatActivity,response.type.toString())
                                    EventLogger.logLoginCompleted(appCompatActivity)
                                }
                                Constants.UserLogin.multipleUser -> { // Existing user with multiple customers added
                                    EventLogger.logMultipleUserLogin(
                                        appCompatActivity as OTPActivity,
                                        (appCompatActivity as OTPActivity).getLoginEventFlag()
                                    )
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    // Passes the customer list from the response body, which may
                                    // be null, into the selection bundle.
                                    openCustomerSelection(response!!.resbody?.customerData)
                                    AnalyticsTracker.trackLoginType(appCompatActivity,response.type.toString())
                                    EventLogger.logLoginType(appCompatActivity,response.type.toString())
                                }
                                Constants.UserLogin.newUser -> { // New user can be registered
                                    EventLogger.logNewUserLogin(
                                        appCompatActivity as OTPActivity,
                                        (appCompatActivity as OTPActivity).getLoginEventFlag()
                                    )
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    navigateToSignup(response!!)
                                    AnalyticsTracker.trackLoginType(appCompatActivity,response.type.toString())
                                    EventLogger.logLoginType(appCompatActivity,response.type.toString())
                                }
                                else -> super.responseIsOkWithSuccessFromSugarServer(response)
                            }
                        }
                    })
                }
            }
        }.start()
    }

    /**
     * Same keys as navigateToSignup, plus the customer list under customerEmails.
     */
    private fun openCustomerSelection(customerData: ArrayList<CustomerData>?) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNumber)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.firstName,firstName)
        bundle.putString(Constants.Bundle.lastName,lastName)
        bundle.putString(Constants.Bundle.email,email)
        bundle.putString(Constants.Bundle.signature,signature)
        bundle.putParcelableArrayList(Constants.Bundle.customerEmails,customerData)
        (activity as OTPActivity).openCustomerSelection(bundle)
    }

    /**
     * The skip item is visible only when SKIP_BUTTON is true. Missing arguments therefore hide it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val skipButton = arguments?.getBoolean(Constants.Bundle.SKIP_BUTTON)
        val item = menu.findItem(R.id.navigation_skip)
        item?.isVisible = skipButton == true
    }

    /**
     * Mirrors the checkbox into the global flag: 1 when checked, 0 when unchecked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if(isChecked)
            Constants.whatsappUpdateEnabled=1
        else
            Constants.whatsappUpdateEnabled=0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Reports the screen name to WebEngage each time the fragment starts, including when it
        // returns from the background.
        WebEngage.get().analytics().screenNavigated("Login Fragment Screen")
    }
}
