package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.otp.SelectCustomerRequest
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.SignUpRequest
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import repositories.ResendOtpRepository
import repositories.SelectCustomerRepository
import repositories.SendOtpRepository
import repositories.SignUpRepository
import repositories.VerifyOtpRepository
import repositories.VerifyTruecallerUserRepository

/**
 * The login screens' state: the mobile number and the code typed in (both bound two-way to their
 * fields), and the server calls that send, resend and check the code or sign in with Truecaller,
 * then sign up a new customer or sign in the one chosen.
 */
class OTPViewModel : ViewModel() {
    private val phoneNumber = MutableLiveData<String>()
    private val otp = MutableLiveData<String>()

    fun getPhoneNumber(): MutableLiveData<String> = phoneNumber

    fun otpInput(): MutableLiveData<String> = otp

    fun sendOtp(request: SendOtp): SugarNetworkLiveData<SendOtpResponseBody> = SendOtpRepository().request(request)

    fun resendOtp(request: SendOtp): SugarNetworkLiveData<SendOtpResponseBody> = ResendOtpRepository().request(request)

    fun verifyOtp(request: VerifyOtpRequest): SugarNetworkLiveData<VerifyOTPResponse> = VerifyOtpRepository().request(request)

    fun signUp(request: SignUpRequest): SugarNetworkLiveData<VerifyOTPResponse> = SignUpRepository().request(request)

    fun selectCustomer(request: SelectCustomerRequest): SugarNetworkLiveData<VerifyOTPResponse> =
        SelectCustomerRepository().request(request)

    fun verifyTruecallerUser(request: VerifyTruecallerUserRequest): SugarNetworkLiveData<VerifyOTPResponse> =
        VerifyTruecallerUserRepository().request(request)
}
