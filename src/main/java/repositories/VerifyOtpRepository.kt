package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest

/**
 * Checks the login code typed in; the reply's type tells a known customer (with the session's
 * tokens), several customers on the number, or a new one.
 */
class VerifyOtpRepository : ApiRequest<VerifyOtpRequest, VerifyOTPResponse>() {
    override fun resourcePath() = "otp"

    override fun request(request: VerifyOtpRequest) = enqueue(service().verifyOtp(headers, request), VerifyOTPResponse::class.java)
}
