package app.referral;

import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

/**
 * Success and failure write the same live data. Observers must inspect the UpdateUpiResponse to
 * know the outcome.
 */
public final class UpdateUpiCallback extends SugarCallback<UpdateUpiResponse> {
    private final SugarNetworkLiveData<UpdateUpiResponse> liveData;
    /**
     * Create an object of SugarCallback with the given response class type.
     *
     * @param clazz the response class type.
     */
    public UpdateUpiCallback(SugarNetworkLiveData<UpdateUpiResponse> liveData, Class<UpdateUpiResponse> clazz) {
        super(clazz);

        this.liveData = liveData;
    }

    @Override
    public void fail(UpdateUpiResponse response) {
        // The failure response is published unchanged, so observers must handle error content or a
        // null response.
        liveData.setValue(response);

    }

    @Override
    public void response(UpdateUpiResponse response) {
        liveData.setValue(response);

    }
}
