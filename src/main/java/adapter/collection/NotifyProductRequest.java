/*
 * Sends one NotifyProduct to the service's notifyProduct call along with the request headers and
 * returns live data for the answer. The call is enqueued, so the live data starts empty and
 * NotifyProductCallback fills it later on success or failure. resourcePath returns
 * "notify-product".
 */
package adapter.collection;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct;
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import network.RetrofitProvider;

import api.ApiRequest;

public final class NotifyProductRequest extends ApiRequest<NotifyProduct, NotifyProductResponse> {

    @Override
    public LiveData<NotifyProductResponse> request(NotifyProduct request) {
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        Object service = RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);
        SugarCosmeticService sugarService = (SugarCosmeticService) service;
        sugarService.notifyProduct(this.getHeaders(), request)
                .enqueue(new NotifyProductCallback(data, NotifyProductResponse.class));
        return (LiveData) data;
    }

    @Override
    public String resourcePath() {
        return "notify-product";
    }
}
