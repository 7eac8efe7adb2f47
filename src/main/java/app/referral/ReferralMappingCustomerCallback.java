/*
 * Delivers the customer-id mapping result to the MutableLiveData from
 * ReferralMappingCustomerRepository. Success and failure both post to it, so observers must
 * inspect the response to tell the outcome, and they see only the latest of any rapid posts.
 */
package app.referral;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;

public final class ReferralMappingCustomerCallback extends SugarCallback<ReferralMappingResponse> {
    /**
     * This is the instance that ReferralMappingCustomerRepository.request returns.
     */
    private final MutableLiveData<ReferralMappingResponse> liveData;

    public ReferralMappingCustomerCallback(MutableLiveData<ReferralMappingResponse> liveData, Class<ReferralMappingResponse> clazz) {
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
