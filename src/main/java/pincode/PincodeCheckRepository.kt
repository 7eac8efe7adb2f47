package pincode

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse

/**
 * Whether a pincode is served for delivery, and whether it takes cash on delivery.
 */
class PincodeCheckRepository : ApiRequest<PincodeReq, PincodeVerifyResponse>() {
    override fun resourcePath() = "pincode"

    override fun request(request: PincodeReq) = enqueue(service().checkPincodeDelivery(headers, request), PincodeVerifyResponse::class.java)
}
