package network

import android.os.Handler
import android.os.Looper
import api.ApiRequest
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit service for a repository: the server's base URL (the setting
 * `shop.baseUrl`, this machine by default) followed by the repository's resource path, Gson
 * bodies, and callbacks delivered on the main looper.
 */
object RetrofitProvider {
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun baseUrl() = System.getProperty("shop.baseUrl", DEFAULT_BASE_URL)

    fun <T> create(request: ApiRequest<*, *>, service: Class<T>): T = create(baseUrl(), request, service)

    /**
     * The same for the rewards server (the setting `shop.rewardsBaseUrl`, by default the shop
     * server's `rewards/`).
     */
    fun <T> createRewardsService(request: ApiRequest<*, *>, service: Class<T>): T =
        create(System.getProperty("shop.rewardsBaseUrl", baseUrl() + "rewards/"), request, service)

    private fun <T> create(baseUrl: String, request: ApiRequest<*, *>, service: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(baseUrl + request.resourcePath().let { if (it.isEmpty()) it else "$it/" })
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(service)
}
