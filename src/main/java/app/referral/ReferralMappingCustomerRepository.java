/*
 * Maps a referral by customer id. Each request call creates a plain MutableLiveData, builds the
 * service through RetrofitProvider, enqueues referralMappingWithCustomerId, and returns at once;
 * ReferralMappingCustomerCallback posts the result later. Unlike the code and UPI calls, this one
 * passes no headers.
 */
package app.referral;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest;
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;

import api.ApiRequest;

import network.RetrofitProvider;

public final class ReferralMappingCustomerRepository extends ApiRequest<ReferralMappingForCustomerRequest, ReferralMappingResponse> {
    @Override
    public String resourcePath() {
        return "referrals";
    }

    @Override
    public LiveData<ReferralMappingResponse> request(ReferralMappingForCustomerRequest request) {
        // This is a plain MutableLiveData rather than SugarNetworkLiveData, to match the postValue
        // delivery in the callback.
        MutableLiveData<ReferralMappingResponse> liveData = new MutableLiveData<>();

        SugarCosmeticService service = RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);

        // Only the request is sent here; getHeaders is not called.
        service.referralMappingWithCustomerId(request)
                .enqueue(new ReferralMappingCustomerCallback(liveData, ReferralMappingResponse.class));

        return liveData;
    }
}
