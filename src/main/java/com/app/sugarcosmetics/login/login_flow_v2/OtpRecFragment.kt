/*
 * Drives the OTP step of login: it sends a code to the phone number passed in the fragment
 * arguments, then verifies what the user types or what an SMS supplies. onActivityCreated shows
 * the number, opens an SMS user-consent window and sends the first code. onStart registers a
 * receiver whose consent intent comes back through onActivityResult, where six digits are pulled
 * out and verified. Send and resend store the server's transactionId, which verifyOtp later sends
 * back along with the phone and code. The timer text's visibility acts as a lock: a send or resend
 * only proceeds while it is gone, and it stays visible for the 30-second countdown.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import analytics.AnalyticsTracker
import analytics.EventLogger
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.webengage.sdk.android.WebEngage
import binding.FragmentOtpRecieveBinding as FragmentOtpBinding
import receiver.SmsBroadcastReceiver
import utils.TimeUtils
import viewmodel.OTPViewModel

/**
 * Handles taps on the validate, resend and contact-us views, which setClickListeners wires to this
 * listener.
 */
class OtpRecFragment : Fragment(), View.OnClickListener {

    var binding: FragmentOtpBinding? = null
    /**
     * Countdown shown between sends; cancelled in onDestroyView.
     */
    private var timer: CountDownTimer? = null
    private var validator: Validator? = null
    /**
     * Read from the fragment arguments in onActivityCreated; verifyOtp, sendOtp and resendOtp all
     * depend on it.
     */
    private var sendOtpData: SendOtp? = null
    /**
     * Overwritten by each successful send or resend, so verification always uses the most recent
     * value.
     */
    var transactionId: String? = null
    var phoneNumber: String? = null
    private var otp: String? = null
    private val smsIntentFilter = IntentFilter()
    /**
     * Recreated in every onStart and unregistered in onStop, so each start/stop pair holds exactly
     * one registration.
     */
    lateinit var smsBroadcastReceiver: SmsBroadcastReceiver

    val viewModel: OTPViewModel by lazy {
        ViewModelProviders.of(this@OtpRecFragment).get(OTPViewModel::class.java)
    }


    /**
     * Logs the click, then posts a VerifyOtpRequest of the code, phone and transactionId. The code
     * comes from viewModel.otpInput(), not from the parameter. The response type then picks the
     * next screen.
     */
    fun verifyOtp(otp: String) {
        EventLogger.logVerifyOtpClick(activity as Context)

        // Refreshed from the arguments so the request and the next screens carry the same number.
        phoneNumber = sendOtpData?.phone_no
        this.otp = viewModel.otpInput().value
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {

                viewModel.verifyOtp(
                    VerifyOtpRequest(
                        otp, phoneNumber, transactionId
                    )
                )?.observe(
                    this@OtpRecFragment, object : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(this@OtpRecFragment.activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
                            // Set before branching so completeLogin builds its UserObject with the
                            // phone.
                            response?.resbody?.phone = phoneNumber
                            when (response?.type) {
                                // A known user: the login is completed directly with the tokens
                                // from the response.
                                Constants.UserLogin.preverified -> {
                                    val otpActivity = appCompatActivity as OTPActivity
                                    EventLogger.logExistingUserLogin(otpActivity, otpActivity.getLoginEventFlag())
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    completeLogin(response)
                                    AnalyticsTracker.trackLoginType(this.appCompatActivity, response?.type.toString())
                                    EventLogger.logLoginType(this.appCompatActivity, response?.type.toString())

                                }
                                // More than one customer matches: the user picks one on the
                                // selection screen, which receives the customer list.
                                Constants.UserLogin.multipleUser -> {
                                    val otpActivity = appCompatActivity as OTPActivity
                                    EventLogger.logMultipleUserLogin(otpActivity, otpActivity.getLoginEventFlag())
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    showCustomerSelection(response?.resbody?.customerData)
                                    AnalyticsTracker.trackLoginType(this.appCompatActivity, response?.type.toString())
                                    EventLogger.logLoginType(this.appCompatActivity, response?.type.toString())

                                }
                                // No account yet: signup receives the phone, transactionId and
                                // code.
                                Constants.UserLogin.newUser -> {
                                    val otpActivity = appCompatActivity as OTPActivity
                                    EventLogger.logNewUserLogin(otpActivity, otpActivity.getLoginEventFlag())
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    goToNewUserScreen(response)
                                    AnalyticsTracker.trackLoginType(this.appCompatActivity, response?.type.toString())
                                    EventLogger.logLoginType(this.appCompatActivity, response?.type.toString())

                                }
                                else -> {
                                    // Any other type is passed to the parent observer unchanged,
                                    // with no navigation from here.
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                }
                            }
                        }

                    })
            }
        }.start()
    }


    /**
     * Hands OTPActivity the verified details plus the customer list, so the selection screen can
     * finish login without another OTP.
     */
    private fun showCustomerSelection(list: ArrayList<CustomerData>?) {
        Bundle().let { bundle ->
            bundle.putString(Constants.Bundle.phone_Number, this.phoneNumber)
            bundle.putString(Constants.Bundle.transactionId, transactionId)
            bundle.putString(Constants.Bundle.otp, this.otp)
            bundle.putParcelableArrayList(Constants.Bundle.customerEmails, list)
            (activity as OTPActivity).openCustomerSelection(bundle)
        }
    }

    /**
     * Runs only while the timer text is gone. It counts down 30,000 ms in 1,000 ms ticks, for
     * about 30 ticks.
     */
    private fun startResendCountdown() {
        if (binding?.timerText?.visibility == View.GONE) {
            val minute: Long = 1000 * 30

            timer = object : CountDownTimer(minute, 1000) {

                // Runs when the timer object is built, so the timer becomes visible, and sends are
                // locked, before the first tick.
                init {
                    if (binding?.timerText?.visibility != View.VISIBLE) {
                        binding?.timerText?.visibility = View.VISIBLE
                    }
                }

                // Hiding the timer again unlocks sendOtp and resendOtp and restores the resend
                // label.
                override fun onFinish() {
                    if (binding?.timerText?.visibility != View.GONE) {
                        binding?.timerText?.visibility = View.GONE
                    }
                    binding?.textviewResend?.text =
                        binding?.textviewResend?.resources?.getString(R.string.title_resend_now)
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds left, for example 29,400 ms gives 29, which TimeUtils formats
                    // after a fixed "00:" prefix.
                    val second = TimeUtils.formatSeconds(millisUntilFinished / 1000)

                    binding?.timerText?.text = "\t00:${second}"
                }

            }.apply {
                start()
            }
        }
    }

    /**
     * Returns the first run of six digits, so "Code 482913 expires" gives "482913". In an
     * eight-digit run such as "12345678", the first six digits "123456" are taken. With no match
     * it returns an empty string.
     */
    private fun extractOtp(result: String):String{
        val regex = "(\\d{6})".toRegex()
        return regex.find(result)?.value ?: ""
    }

    private fun setClickListeners() {
        binding?.buttonValidate?.setOnClickListener(this)
        binding?.textviewResend?.setOnClickListener(this)
        binding?.textviewContactUs?.setOnClickListener(this)
    }

    /**
     * Appends the trimmed number after a tab, so the layout's existing label text is kept in
     * front.
     */
    private fun showPhoneNumber(otp: SendOtp?) {
        binding?.phoneNumberText?.apply {
            append("\t${otp?.phone_no?.let { phone -> phone.trim() }}")
        }
    }

    /**
     * The order matters: binding already exists from onCreateView, so the Validator and the
     * listeners can attach. sendOtpData must be read before sendOtp uses it.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        (activity as AppCompatActivity).apply {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        setHasOptionsMenu(true)

        // The validator checks the fields bound in the layout; onClick requires it to pass before
        // verifying.
        validator = Validator(binding)

        setClickListeners()

        sendOtpData = arguments?.getParcelable(Constants.Bundle.sendOTP)
        showPhoneNumber(sendOtpData)
        // Starts the SMS user-consent listen window that the receiver from onStart responds to.
        requestPhoneNumberHint()
        // Sends the first code and starts the countdown, as long as the timer text is gone at this
        // point.
        sendOtp(sendOtpData)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // RESULT_OK arrives only when the user allows the message to be read. A message with
            // no six-digit run yields an empty string, which is not passed to fillOtp.
            100 -> if (resultCode == Activity.RESULT_OK && data != null) {
                //get SMS message content
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { message ->
                    extractOtp(message)
                }
               message?.takeIf { it.isNotEmpty() }?.let {
                   fillOtp(it)
               }

            }
        }
    }

    /**
     * Dispatches on view id; ids other than the three listed are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_validate -> {
                // If the validator is still null or validation fails, nothing is sent.
                if (validator?.validate() == true) {

                    val otp = viewModel.otpInput().value
                    otp?.let {
                        verifyOtp(it)
                    }
                }
            }

            R.id.textview_resend -> {
                    // Does nothing while the countdown is visible or when no send data was passed
                    // in.
                    resendOtp(sendOtpData)
            }

            R.id.textview_contact_us -> {
                // ACTION_SENDTO with a mailto URI targets mail apps only. If none is installed,
                // startActivity throws ActivityNotFoundException, which is caught here.
                try {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:contact@store.example")
                    EventLogger.logContactUsClicked(activity as Context)
                    startActivity(intent)
                } catch ( exp: ActivityNotFoundException) {
                    exp.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container here; the fragment manager adds the returned root view.
        binding = FragmentOtpBinding.inflate(inflater, container, false)
        binding?.setClickListener(this)
        // Gives the layout access to the view model, which supplies otpInput() to verifyOtp and
        // onClick.
        binding?.setViewModel(viewModel)
        return binding?.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // This step hides the skip menu item; setHasOptionsMenu(true) in onActivityCreated makes
        // this callback run.
        menu.findItem(R.id.navigation_skip)?.isVisible = false
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so messages are only received while the fragment
        // is started.
        registerSmsRetriever()

        WebEngage.get().analytics().screenNavigated("Login OTP Fragment Screen")
    }

    override fun onStop() {
        super.onStop()
        // Must match the receiver instance registered in the latest onStart.
        requireActivity().unregisterReceiver(smsBroadcastReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks and onFinish from updating views after the view is gone.
        timer?.cancel()
    }

    /**
     * Like showCustomerSelection but without a customer list; the response itself is not put in
     * the bundle.
     */
    private fun goToNewUserScreen(response: VerifyOTPResponse?) {
        Bundle().let { bundle ->
            bundle.putString(Constants.Bundle.phone_Number, this.phoneNumber)
            bundle.putString(Constants.Bundle.transactionId, transactionId)
            bundle.putString(Constants.Bundle.otp, this.otp)
            (activity as OTPActivity).openSignup(bundle)
        }
    }

    private fun completeLogin(response: VerifyOTPResponse?) {
        // Uses the token and refresh token from the same response, so the session starts without
        // another request.
        val user = UserObject(response?.resbody?.email, null, null, response?.resbody?.first_name, response?.resbody?.last_name, Constants.LoginType.NORMAL, null, response?.resbody?.id.toString(), response?.resbody?.phone)
        val securityToken = SecurityToken(response?.resbody?.token, response?.resbody?.refresh_token)
        (activity as OTPActivity).onLoginSuccess(user, securityToken)
    }

    /**
     * Shows the extracted code in the input field, then verifies it at once, so no tap is needed.
     */
    fun fillOtp(otp: String) {
        binding?.otpEdit?.setText(otp)
        verifyOtp(otp)
    }

    private fun registerSmsRetriever() {

        smsBroadcastReceiver = SmsBroadcastReceiver()

        // onRetrieved receives the consent intent; request code 100 routes its result to
        // onActivityResult.
        smsBroadcastReceiver.setListener(object : SmsBroadcastReceiver.Listener {
            override fun onRetrieved(intent: Intent?) {
                intent?.let {
                    startActivityForResult(it, 100)
                }
            }

            override fun onFailure() {
            }
        })

        // SEND_PERMISSION limits delivery to broadcasters that hold that permission.
        requireActivity().registerReceiver(smsBroadcastReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null)

    }

    /**
     * Matches sendOtp but observes with the fragment as lifecycle owner, and logs a resend event
     * instead of a send.
     */
    private fun resendOtp(otp: SendOtp?) {
        if (binding?.timerText?.visibility == View.GONE && otp != null) {
            object : SugarHttpHandler(requireActivity()) {
                /**
                 * This init runs when the handler object is built, so the countdown starts before
                 * start() is called.
                 */
                init {
                    startResendCountdown()
                }

                override fun execute() {
                    EventLogger.logResendOtp(requireActivity())
                    viewModel.resendOtp(otp)
                        ?.observe(this@OtpRecFragment,
                            object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(null, this@OtpRecFragment.activity as AppCompatActivity, this) {
                                override fun responseIsOkWithSuccessFromSugarServer(body: SendOtpResponseBody?) {
                                    super.responseIsOkWithSuccessFromSugarServer(body)
                                    // Replaces the transactionId so the next verification matches
                                    // the newly sent code.
                                    transactionId = body?.resbody?.transactionId
                                }
                            })
                }
            }.start()
        }
    }


    /**
     * Gated the same way as resendOtp; the observer is tied to the view lifecycle, so it stops
     * when the view is destroyed.
     */
    private fun sendOtp(otp: SendOtp?) {
        if (binding?.timerText?.visibility == View.GONE && otp != null) {

            object : SugarHttpHandler(requireActivity()) {
                init {
                    startResendCountdown()
                }

                override fun execute() {
                    EventLogger.logSendOtp(requireActivity())
                    viewModel.sendOtp(otp)
                        ?.observe(viewLifecycleOwner,
                            object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(null, this@OtpRecFragment.activity as AppCompatActivity, this) {
                                override fun responseIsOkWithSuccessFromSugarServer(body: SendOtpResponseBody?) {
                                    super.responseIsOkWithSuccessFromSugarServer(body)
                                    transactionId = body?.resbody?.transactionId
                                }
                            })
                }
            }.start()


        }
    }


    private fun requestPhoneNumberHint() {
        val client: SmsRetrieverClient = SmsRetriever.getClient(activity as AppCompatActivity)
        // A null sender lets the consent prompt accept a message from any number.
        val task: Task<Void> = client.startSmsUserConsent(null)
        task.addOnSuccessListener { onHintSuccess(it) }
            .addOnFailureListener { onHintFailure(it) }
    }

    /**
     * The callbacks attached to the consent task; their bodies are empty.
     */
    companion object {
        private fun onHintSuccess(v: Void?) {}

        private fun onHintFailure(it: Exception?) {}
    }

}
