package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest

/**
 * Signs in with a profile Truecaller shared; the reply has the shape of an OTP check's.
 */
class VerifyTruecallerUserRepository : ApiRequest<VerifyTruecallerUserRequest, VerifyOTPResponse>() {
    override fun resourcePath() = "truecaller"

    override fun request(request: VerifyTruecallerUserRequest) =
        enqueue(service().verifyTruecallerUser(headers, request), VerifyOTPResponse::class.java)
}
