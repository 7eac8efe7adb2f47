/*
 * Requests a referral code for a logged-in user. The request method creates fresh live data,
 * builds the service through RetrofitProvider, prints the request, enqueues getReferralCode with
 * the base headers, and returns immediately. ReferralCodeCallback fills the live data when the
 * call completes.
 */
package app.referral;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest;
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import api.ApiRequest;

import network.RetrofitProvider;

public final class ReferralCodeRepository extends ApiRequest<ReferralCodeRequest, ReferralCodeResponse> {
    @Override
    public String resourcePath() {
        // This path is shared with every other referral repository here.
        return "referrals";
    }

    /**
     * This function will enqueue network request.
     * Return network live data object
     *
     * @param request Input data for api call
     */
    @Override
    public SugarNetworkLiveData<ReferralCodeResponse> request(ReferralCodeRequest request) {
        // One instance per call, so successive requests never overwrite each other's result.
        SugarNetworkLiveData<ReferralCodeResponse> liveData = new SugarNetworkLiveData<>();

        SugarCosmeticService service = RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);
        System.out.println("Req : "+request);
        // enqueue is asynchronous, so the method does not block waiting for the server.
        service.getReferralCode(getHeaders(), request)
                .enqueue(new ReferralCodeCallback(liveData, ReferralCodeResponse.class));

        return liveData;
    }
}
