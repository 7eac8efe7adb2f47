package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Whether a variant can be delivered to a pincode, and when.
 */
class PincodeRepository : ApiRequest<PincodeReq, SugarResponse>() {
    override fun resourcePath() = "pincode"

    override fun request(request: PincodeReq) = enqueue(service().checkPincode(headers, request), SugarResponse::class.java)
}
