package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody

/**
 * Asks the server to text a login code to a mobile number; the reply holds the transaction id
 * the code is verified with.
 */
class SendOtpRepository : ApiRequest<SendOtp, SendOtpResponseBody>() {
    override fun resourcePath() = "otp"

    override fun request(request: SendOtp) = enqueue(service().sendOtp(headers, request), SendOtpResponseBody::class.java)
}
