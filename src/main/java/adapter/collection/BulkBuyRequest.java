/*
 * Sends a list of bulk-buy products to the service, along with the request headers and the session
 * and device ids from Analytics. The call is enqueued, not run in place, so the returned live data
 * starts empty and is filled later by BulkBuyCallback on success or failure. Callers must observe
 * it rather than read it at once.
 */
package adapter.collection;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import java.util.ArrayList;

import network.RetrofitProvider;

import analytics.Analytics;

import api.ApiRequest;

public final class BulkBuyRequest extends ApiRequest<ArrayList<SingleBulkBuyProduct>, SugarResponse> {

    @Override
    public LiveData<SugarResponse> request(ArrayList<SingleBulkBuyProduct> requestParams) {
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        Object service = RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);
        ((SugarCosmeticService) service).bulkBuy(
                        this.getHeaders(), Analytics.INSTANCE.getSessionId(), Analytics.INSTANCE.getDeviceId(),
                        requestParams)
                .enqueue(new BulkBuyCallback(data, SugarResponse.class));
        return (LiveData) data;
    }

    @Override
    public String resourcePath() {
        return "";
    }
}
