/*
 * Requests a referral code through the non-login endpoint. Each request call creates fresh live
 * data, builds the service through RetrofitProvider, prints the request, enqueues
 * getReferralCodeForNonLogin with the base headers, and returns right away.
 * ReferralCodeNonLoginCallback fills the live data later.
 */
package app.referral;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import api.ApiRequest;
import com.app.sugarcosmetics.entity.referral.ReferralRequest;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import network.RetrofitProvider;

public final class ReferralCodeNonLoginRepository extends ApiRequest<ReferralRequest, ReferralCodeResponse> {
    @Override
    public String resourcePath() {
        // This is the same path that every referral repository in this package returns.
        return "referrals";
    }

    /**
     * This function will enqueue network request.
     * Return network live data object
     *
     * @param request Input data for api call
     */
    @Override
    public SugarNetworkLiveData<ReferralCodeResponse> request(ReferralRequest request) {
        // A new instance per call keeps results of separate requests apart.
        SugarNetworkLiveData<ReferralCodeResponse> liveData = new SugarNetworkLiveData<>();

        SugarCosmeticService service = RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);
        System.out.println("Req : " + request);
        // The non-login call differs from ReferralCodeRepository only in its service method and
        // request type; headers are still sent.
        service.getReferralCodeForNonLogin(getHeaders(), request)
                .enqueue(new ReferralCodeNonLoginCallback(liveData, ReferralCodeResponse.class));

        // This is returned while the call is still pending, before any value has been set.
        return liveData;
    }
}
