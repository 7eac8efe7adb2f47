/*
 * The ViewModel owns one CollectionPages, which holds the current CollectionInput and loads pages,
 * and a DataSourceFactory built over it; pagedList is built lazily on that factory. load swaps the
 * input and invalidates the live data source, so paging restarts at offset 0 with the new input.
 * Page loads run off the main thread, hence the volatile input and the LiveData postValue.
 */
package com.app.sugarcosmetics.collections

import adapter.collection.CollectionFetcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback

/**
 * A collection's rows, paged: each page is fetched through CollectionFetcher at its offset, on the
 * paging thread. The first page's reply, which also holds the banners, filters, sort options and
 * sub-categories, is posted to collection. load starts the pages anew for another input.
 */
class CollectionViewModel : ViewModel() {

    val collection = MutableLiveData<CollectionResponse?>()

    private val pages = CollectionPages(collection)
    private val dataSourceFactory = DataSourceFactory(pages)

    val pagedList: LiveData<PagedList<Result>> by lazy {
        // Prefetch 2 asks for the next page when the list is within two rows of its end; with
        // placeholders off, the list grows only as pages arrive.
        val config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setPrefetchDistance(2)
            .setEnablePlaceholders(false)
            .build()
        LivePagedListBuilder(dataSourceFactory, config).build()
    }

    fun load(input: CollectionInput) {
        // Must come before invalidate so the fresh data source reads the new input.
        pages.postValue(input)
        dataSourceFactory.dataSource?.invalidate()
    }

    class CollectionPages(private val collection: MutableLiveData<CollectionResponse?>) : PaginationCallback<Int, Result>() {
        @Volatile
        var input = CollectionInput()
            private set

        override fun <Input> postValue(o: Input) {
            input = o as CollectionInput
        }

        /** The page's rows, and the offset of the next page while products remain. */
        private fun page(offset: Int): Pair<List<Result>, Int?> {
            val response = CollectionFetcher().requestWithOutReactive(input.copy(offset = offset, limit = PAGE_SIZE))
            if (offset == 0) collection.postValue(response)
            val next = offset + PAGE_SIZE
            // Example with count 14: offset 6 gives next 12, which is fetched; offset 12 gives
            // next 18, which is not below 14, so the key is null and paging stops. A null response
            // yields no rows and no next key.
            return (response?.resbody?.results ?: emptyList<Result>()) to next.takeIf { it < (response?.resbody?.count ?: 0) }
        }

        override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, Result>) {
            val (rows, next) = page(0)
            callback.onResult(rows, null, next)
        }

        override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Result>) {
            val (rows, next) = page(params.key)
            callback.onResult(rows, next)
        }

        /**
         * loadInitial hands null as the previous key, so no page is ever loaded before the first.
         */
        override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Result>) {
        }
    }

    companion object {
        const val PAGE_SIZE = 6
    }
}
