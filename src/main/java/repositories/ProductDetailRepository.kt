/*
 * Fetches a product's short videos inside a coroutine. The reply, a network failure or unparsable
 * JSON all end up as one ProductResult, so none of them throws.
 */
package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.VideoCarousel
import com.google.gson.Gson
import com.google.gson.JsonParseException
import http.ProductResult
import java.io.IOException
import okhttp3.ResponseBody

/**
 * A product's short videos, fetched from a coroutine.
 */
class ProductDetailRepository : ApiRequest<Any?, VideoCarousel>() {
    override fun resourcePath() = "videos"

    suspend fun request(productId: String): ProductResult = try {
        val response = service().getVideoCarousel(headers, productId)
        // An unsuccessful reply keeps its text in errorBody(), so that text is read and parsed the
        // same way; the last argument below marks the failure.
        val body = (response.body() ?: response.errorBody())?.string()
        val carousel = body?.let { Gson().fromJson(it, VideoCarousel::class.java) }
        // string() uses up the body, so its text is wrapped in a new ResponseBody for the caller.
        ProductResult(carousel, carousel?.resbody?.shortVideosPlaylist?.size, body?.let { ResponseBody.create(null, it) },
            !response.isSuccessful)
    } catch (e: IOException) {
        // A failed call or bad JSON gives no data and sets the error flag.
        ProductResult(null, null, null, true)
    } catch (e: JsonParseException) {
        ProductResult(null, null, null, true)
    }
}
