/*
 * Supplies an orders screen with paged order rows and status updates, and passes invoice downloads
 * through to a repository. initPagedList wraps a single OrdersDataSource, which holds the request
 * parameters, in a DataSourceFactory, and the LivePagedListBuilder pulls pages from it. Each page
 * load first posts a LOADING response and then the fetched response into ordersLiveData, so
 * observers track status beside the paged list. refresh changes the parameters on that same data
 * source and invalidates it. Until initPagedList has run with a map, refresh does nothing because
 * both of its targets are null.
 */
package app.orders.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.OrderDownloadInvoiceResponse
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback

import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

class OrdersViewModel : ViewModel() {

    /**
     * Takes both the loading placeholders and the results from every page load; postValue lets the
     * paging fetch thread write to it.
     */
    val ordersLiveData = MutableLiveData<OrdersResponse>()

    val repository by lazy { OrdersRepository() }

    /**
     * Separate from paging; the caller observes whatever LiveData the repository returns.
     */
    fun downloadInvoice(request: Map<String, String>): LiveData<OrderDownloadInvoiceResponse> {
        return repository.request(request)
    }

    var pagedList: LiveData<PagedList<Resbody>>? = null
        private set

    private var dataSourceFactory: DataSourceFactory<Int, Resbody>? = null

    var callback: OrdersDataSource? = null
        private set

    /**
     * A null map keeps any previous pipeline as it is. A later call replaces the callback, the
     * factory and pagedList itself, so observers must re-observe the new pagedList.
     */
    fun initPagedList(map: HashMap<String, String>?) {
        if (map != null) {
            callback = OrdersDataSource(ordersLiveData)
            // Parameters must be in place before the builder triggers loadInitial; without them
            // loadInitial posts LOADING and never calls onResult.
            callback!!.postValue(map)
            dataSourceFactory = DataSourceFactory(callback!!)
            // Paging configuration
            val config = PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(5)
                .setInitialLoadSizeHint(20)
                .setEnablePlaceholders(false)
                .build()
            // The page size of 20 matches the limit hard-coded in both load methods.
            pagedList = LivePagedListBuilder<Int, Resbody>(dataSourceFactory!!, config).build()
        }
    }

    /**
     * The new parameters are set on the shared callback before invalidate(): paging's own
     * invalidation listener starts the reload on its fetch thread at once, which a listener added
     * here could trail.
     */
    fun refresh(input: HashMap<String, String>) {
        callback?.postValue(
            input
        )
        dataSourceFactory?.dataSource?.invalidate()
    }

    class OrdersDataSource(val results: MutableLiveData<OrdersResponse>?) :
        PaginationCallback<Int, Resbody>() {

        /**
         * The cast in postValue keeps the caller's own map, so the offset and limit written below
         * land in that map.
         */
        private var requestParams: HashMap<String, String>? = null
        /**
         * loadInitial always starts from this value; at the default 0 the first request is offset
         * 0, limit 20.
         */
        var offset: Int = 0
        var lastResponse: OrdersResponse? = null
        private var api: OrdersApi? = null

        /**
         * Any input that is not a HashMap throws ClassCastException here.
         */
        override fun <Input> postValue(o: Input) {
            requestParams = o as HashMap<String, String>
        }

        override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<Int>,
            callback: PageKeyedDataSource.LoadInitialCallback<Int, Resbody>
        ) {
            api = OrdersApi()
            var response: OrdersResponse? = null

            // A fresh empty response is marked LOADING and posted before the request, so the UI
            // shows progress first.
            lastResponse = OrdersResponse()
            lastResponse.let { postLoading(it) }

            if (requestParams != null) {
                requestParams!!["offset"] = offset.toString()
                requestParams!!["limit"] = 20.toString()
                response = api!!.requestWithOutReactive(requestParams!!)

                var listItems: List<Resbody>? = null
                if (response != null) {
                    listItems = response.resbody
                }

                postResult(response)

                if (listItems != null) {
                    // There is no previous key, and the next key is the item count; 20 items make
                    // loadAfter request offset 20.
                    callback.onResult(listItems, null, listItems.size)
                }
            }
        }

        /**
         * Paging never asks for earlier pages because loadInitial passes a null previous key.
         */
        override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Resbody>
        ) {
        }

        override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Resbody>) {
            api = OrdersApi()
            var listItems: List<Resbody>? = null

            lastResponse = OrdersResponse()

            lastResponse.let { postLoading(it) }

            if (requestParams != null) {
                requestParams!!["offset"] = params.key.toString()
                requestParams!!["limit"] = 20.toString()
                val response: OrdersResponse? = if (api != null) {
                    api!!.requestWithOutReactive(requestParams!!)
                } else {
                    null
                }

                postResult(response)

                if (response != null) {
                    listItems = response.resbody
                }
                if (listItems != null) {
                    // The next key advances by the items received: key 20 with 20 items gives 40.
                    callback.onResult(listItems, params.key + listItems.size)
                }
            }
        }

        fun postLoading(orderResponse: OrdersResponse?) {
            orderResponse?.statusForUI = Constants.Status.LOADING
            results?.postValue(orderResponse)
        }

        fun postResult(orderResponse: OrdersResponse?) {
            orderResponse?.let {
                // Any statusId other than SUCCESS, not only FAILED, is shown as FAILED. A null
                // response is posted as null without a status.
                when (it.statusId) {
                    Constants.ResponseStatus.SUCCESS -> {
                        it.statusForUI = Constants.Status.SUCCESS
                    }
                    Constants.ResponseStatus.FAILED -> {
                        it.statusForUI = Constants.Status.FAILED
                    }
                    else -> {
                        it.statusForUI = Constants.Status.FAILED
                    }
                }
            }
            results?.postValue(orderResponse)
        }
    }

}
