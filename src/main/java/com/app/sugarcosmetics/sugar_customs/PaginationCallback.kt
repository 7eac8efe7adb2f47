package com.app.sugarcosmetics.sugar_customs

import androidx.paging.PageKeyedDataSource

/**
 * Loads the pages of a paged list; DataSourceFactory forwards each data source's loads here.
 * postValue hands it the request the next loads are made for.
 */
abstract class PaginationCallback<K, V> {
    abstract fun <Input> postValue(o: Input)
    abstract fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<K>, callback: PageKeyedDataSource.LoadInitialCallback<K, V>)
    abstract fun loadAfter(params: PageKeyedDataSource.LoadParams<K>, callback: PageKeyedDataSource.LoadCallback<K, V>)
    abstract fun loadBefore(params: PageKeyedDataSource.LoadParams<K>, callback: PageKeyedDataSource.LoadCallback<K, V>)
}
