package guestcheckout

import analytics.Analytics
import api.ApiRequest
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse

/** This guest's details, the ones the server keeps under Analytics' user id (a new guest without one). */
class GuestDetailsRepository : ApiRequest<Any?, GuestDetailsResponse>() {
    override fun resourcePath() = "guest"

    override fun request() = enqueue(service().getGuestDetails(headers, Analytics.getUserId()), GuestDetailsResponse::class.java)
}

/** Keeps the guest's delivery address; the server answers the guest's details. */
class GuestCheckoutRepository : ApiRequest<GuestAddress, GuestDetailsResponse>() {
    override fun resourcePath() = "guest"

    override fun request(request: GuestAddress) = enqueue(service().saveGuestAddress(headers, request), GuestDetailsResponse::class.java)
}
