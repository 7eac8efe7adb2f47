/*
 * Publishes the non-login referral-code response into the live data from
 * ReferralCodeNonLoginRepository. Failure and success set the same instance, so the response body
 * is the only way for an observer to distinguish the two.
 */
package app.referral;

import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class ReferralCodeNonLoginCallback extends SugarCallback<ReferralCodeResponse> {
    /**
     * This is the instance that ReferralCodeNonLoginRepository.request returns to its caller.
     */
    private final SugarNetworkLiveData<ReferralCodeResponse> liveData;

    /**
     * Create an object of SugarCallback with the given response class type.
     *
     * @param clazz the response class type.
     */
    public ReferralCodeNonLoginCallback(
            SugarNetworkLiveData<ReferralCodeResponse> liveData,
            Class<ReferralCodeResponse> clazz
    ) {
        super(clazz);
        this.liveData = liveData;
    }

    @Override
    public void fail(ReferralCodeResponse response) {
        liveData.setValue(response);
    }


    @Override
    public void response(ReferralCodeResponse response) {
        liveData.setValue(response);

    }

}
