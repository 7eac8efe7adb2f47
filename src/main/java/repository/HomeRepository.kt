/*
 * Fetches the home feed through getHomeV2 with no argument and reads the reply as a
 * HomeMainResponseBodyV2.
 */
package repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2

/**
 * The home feed's sections.
 */
class HomeRepository : ApiRequest<Any?, HomeMainResponseBodyV2>() {
    override fun resourcePath() = "home"

    override fun request() = enqueue(service().getHomeV2(headers), HomeMainResponseBodyV2::class.java)
}
