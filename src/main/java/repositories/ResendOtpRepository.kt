package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody

/**
 * Asks the server for a new login code for the same number; the code and transaction id sent
 * before no longer count.
 */
class ResendOtpRepository : ApiRequest<SendOtp, SendOtpResponseBody>() {
    override fun resourcePath() = "otp"

    override fun request(request: SendOtp) = enqueue(service().resendOtp(headers, request), SendOtpResponseBody::class.java)
}
