package pincode

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Whether a pincode is served for delivery.
 */
class PincodeCheckRepository : ApiRequest<PincodeReq, SugarResponse>() {
    override fun resourcePath() = "pincode"

    override fun request(request: PincodeReq) = enqueue(service().checkPincodeDelivery(headers, request), SugarResponse::class.java)
}
