/*
 * Delivers the result of the referral-list call into the live data that the repository returned.
 * Success and failure both set the same live data, so observers cannot tell the outcome by channel
 * and must inspect the response object itself.
 */
package app.referral;

import com.app.sugarcosmetics.entity.referral.FetchReferralResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class FetchReferralCallback extends SugarCallback<FetchReferralResponse> {
    /**
     * This is the same instance FetchReferralRepository.request hands to its caller.
     */
    private final SugarNetworkLiveData<FetchReferralResponse> liveData;

    public FetchReferralCallback(
            SugarNetworkLiveData<FetchReferralResponse> liveData,
            Class<FetchReferralResponse> clazz
    ) {
        super(clazz);
        this.liveData = liveData;
    }

    @Override
    public void response(FetchReferralResponse response) {
        liveData.setValue(response);
    }

    @Override
    public void fail(FetchReferralResponse response) {
        liveData.setValue(response);
    }
}
