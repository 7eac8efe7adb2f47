package http

import com.app.sugarcosmetics.entity.product.VideoCarousel
import okhttp3.ResponseBody

/** A product's video carousel as the server sent it: parsed, its video count, and the raw body. */
data class ProductResult(
    val carousel: VideoCarousel?,
    val count: Int?,
    val responseBody: ResponseBody?,
    val isError: Boolean
)
