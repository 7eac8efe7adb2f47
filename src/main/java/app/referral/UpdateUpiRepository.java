/*
 * Sends a UPI update. The request method creates fresh live data, builds the service through
 * RetrofitProvider, enqueues updateUpi with the base headers, and returns before the call
 * finishes. UpdateUpiCallback sets the success or failure response on that same live data.
 */
package app.referral;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest;
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import api.ApiRequest;

import network.RetrofitProvider;

public final class UpdateUpiRepository extends ApiRequest<UpdateUpiRequest, UpdateUpiResponse> {
    @Override
    public String resourcePath() {
        // This is the same path used by every referral repository in this package.
        return "referrals";
    }

    /**
     * This function will enqueue network request.
     * Return network live data object
     *
     * @param request Input data for api call
     */
    @Override
    public SugarNetworkLiveData<UpdateUpiResponse> request(UpdateUpiRequest request) {
        // A new instance per call keeps each update's outcome separate for its observer.
        SugarNetworkLiveData<UpdateUpiResponse> liveData = new SugarNetworkLiveData<>();

        SugarCosmeticService service = RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);

        // This call is asynchronous, and headers from the base class accompany the request.
        service.updateUpi(getHeaders(),request)
                .enqueue(new UpdateUpiCallback(liveData, UpdateUpiResponse.class));

        return liveData;
    }
}
