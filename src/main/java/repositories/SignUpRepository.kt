package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.otp.SignUpRequest
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse

/**
 * Creates the customer of a number no customer has yet, once its OTP is verified; the reply signs
 * them in as an OTP check's preverified reply does.
 */
class SignUpRepository : ApiRequest<SignUpRequest, VerifyOTPResponse>() {
    override fun resourcePath() = "otp"

    override fun request(request: SignUpRequest) = enqueue(service().signUp(headers, request), VerifyOTPResponse::class.java)
}
