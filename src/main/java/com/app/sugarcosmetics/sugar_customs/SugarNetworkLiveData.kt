/*
 * Starts with a placeholder whose statusId is LOADING, so observers get a loading state before the
 * real reply.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.constants.Constants

class SugarNetworkLiveData<T: SugarResponse>: MutableLiveData<T>() {
    init {
        val t = SugarResponse()
        t.statusId = Constants.ResponseStatus.LOADING
        value = t as T
    }
}
