/*
 * Starts the referral-list call. Each call to request creates fresh live data, builds the service
 * through RetrofitProvider, enqueues fetchReferrals with the base class's headers, and returns at
 * once. The result arrives later through FetchReferralCallback.
 */
package app.referral;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest;
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import api.ApiRequest;

import network.RetrofitProvider;

public final class FetchReferralRepository extends ApiRequest<FetchReferralRequest, FetchReferralResponse> {
    @Override
    public String resourcePath() {
        return "referrals";
    }

    @Override
    public SugarNetworkLiveData<FetchReferralResponse> request(FetchReferralRequest request) {
        // A new instance per call means an observer of one request never receives another
        // request's result.
        SugarNetworkLiveData<FetchReferralResponse> liveData = new SugarNetworkLiveData<>();

        SugarCosmeticService service = RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);

        // enqueue runs asynchronously, so the live data is returned before any value is set.
        service.fetchReferrals(getHeaders(), request)
                .enqueue(new FetchReferralCallback(liveData, FetchReferralResponse.class));

        return liveData;
    }
}
