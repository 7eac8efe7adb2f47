package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.otp.SelectCustomerRequest
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse

/**
 * Signs in the customer chosen among those sharing the number whose OTP was verified; the reply
 * has the shape of an OTP check's preverified one.
 */
class SelectCustomerRepository : ApiRequest<SelectCustomerRequest, VerifyOTPResponse>() {
    override fun resourcePath() = "otp"

    override fun request(request: SelectCustomerRequest) =
        enqueue(service().selectCustomer(headers, request), VerifyOTPResponse::class.java)
}
