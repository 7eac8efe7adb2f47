/*
 * Runs one product request per fetchProduct call in viewModelScope and spreads the ProductResult
 * across separate LiveData holders for the carousel, a count, the response body and a loading
 * flag. Screens observe these through the getters, and Factory supplies a new
 * ProductDetailRepository.
 */
package com.app.sugarcosmetics.productscreen.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.app.sugarcosmetics.entity.product.VideoCarousel
import http.ProductResult
import repositories.ProductDetailRepository
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class ProductScreenNewViewModel(private val repository: ProductDetailRepository) : ViewModel() {

    private val carousel = MutableLiveData<VideoCarousel>()
    private val count = MutableLiveData<Int>()
    private val responseBody = MutableLiveData<ResponseBody>()
    private val loading = MutableLiveData<Boolean>()

    fun getResponseBodyLiveData(): LiveData<ResponseBody> = responseBody

    /**
     * Unlike the other getters, this returns the mutable holder itself, so callers can also write
     * the loading flag.
     */
    fun getLoadingLiveData() = loading

    fun getCarouselLiveData(): LiveData<VideoCarousel> = carousel

    /**
     * Returns the launched Job. postValue is used because the coroutine may resume off the main
     * thread. An error result leaves the response body holder at its previous value but still
     * clears loading.
     */
    fun fetchProduct(request: String) =
        viewModelScope.launch {
            val result: ProductResult = repository.request(request)
            carousel.postValue(result.carousel)
            count.postValue(result.count)
            if (result.isError) {
                loading.postValue(false)
            } else {
                responseBody.postValue(result.responseBody)
                loading.postValue(false)
            }
        }

    /** Builds the view model with its repository. */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductScreenNewViewModel(ProductDetailRepository()) as T
    }
}
