package com.app.sugarcosmetics.sugar_customs

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

/**
 * Makes a new data source on each create (an invalidated one cannot be reused), each loading
 * through the same PaginationCallback; dataSource is the latest.
 */
class DataSourceFactory<K, V>(private val callback: PaginationCallback<K, V>) : DataSource.Factory<K, V>() {

    var dataSource: DataSource<K, V>? = null
        private set

    override fun create(): DataSource<K, V> = object : PageKeyedDataSource<K, V>() {
        override fun loadInitial(params: LoadInitialParams<K>, callback: LoadInitialCallback<K, V>) =
            this@DataSourceFactory.callback.loadInitial(params, callback)

        override fun loadAfter(params: LoadParams<K>, callback: LoadCallback<K, V>) =
            this@DataSourceFactory.callback.loadAfter(params, callback)

        override fun loadBefore(params: LoadParams<K>, callback: LoadCallback<K, V>) =
            this@DataSourceFactory.callback.loadBefore(params, callback)
    }.also { dataSource = it }
}
