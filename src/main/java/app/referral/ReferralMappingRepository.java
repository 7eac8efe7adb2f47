/*
 * Runs the referral-mapping call. Each request builds new MutableLiveData, creates the service
 * through RetrofitProvider, enqueues referralMapping without headers, and returns immediately.
 * ReferralMappingCallback posts the response or failure value when the call finishes.
 */
package app.referral;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest;
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;

import api.ApiRequest;

import network.RetrofitProvider;

/**
 * Repository Class for API call
 */
public final class ReferralMappingRepository extends ApiRequest<ReferralMappingRequest, ReferralMappingResponse> {
    @Override
    public String resourcePath() {
        return "referrals";
    }

    @Override
    public LiveData<ReferralMappingResponse> request(ReferralMappingRequest request) {
        // This is a fresh instance per call, so each caller observes only its own result.
        MutableLiveData<ReferralMappingResponse> liveData = new MutableLiveData<>();

        SugarCosmeticService service = RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);

        // The call is enqueued asynchronously and the request is sent without headers.
        service.referralMapping(request)
                .enqueue(new ReferralMappingCallback(liveData, ReferralMappingResponse.class));

        return liveData;
    }
}
