/*
 * Delivers the referral-mapping result to the MutableLiveData from ReferralMappingRepository. Both
 * paths use postValue, which may be called from any thread. If several values are posted before
 * the main thread runs, observers see only the last one.
 */
package app.referral;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;

public final class ReferralMappingCallback extends SugarCallback<ReferralMappingResponse> {
    /**
     * This is the instance that ReferralMappingRepository.request returns.
     */
    private final MutableLiveData<ReferralMappingResponse> liveData;

    public ReferralMappingCallback(MutableLiveData<ReferralMappingResponse> liveData, Class<ReferralMappingResponse> clazz) {
        super(clazz);
        this.liveData = liveData;
    }

    @Override
    public void response(ReferralMappingResponse response) {
        liveData.postValue(response);
    }

    @Override
    public void fail(ReferralMappingResponse responseObject) {
        liveData.postValue(responseObject);
    }
}
