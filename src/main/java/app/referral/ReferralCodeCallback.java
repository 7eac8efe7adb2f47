/*
 * Publishes the referral-code response into the live data created by ReferralCodeRepository. The
 * success and failure paths both call setValue on the same instance, so observers receive either
 * outcome the same way and must read the response to see which one occurred.
 */
package app.referral;

import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class ReferralCodeCallback extends SugarCallback<ReferralCodeResponse> {
    /**
     * This is the instance that ReferralCodeRepository.request returns to its caller.
     */
    private final SugarNetworkLiveData<ReferralCodeResponse> liveData;

    /**
     * Create an object of SugarCallback with the given response class type.
     *
     * @param clazz the response class type.
     */
    public ReferralCodeCallback(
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
