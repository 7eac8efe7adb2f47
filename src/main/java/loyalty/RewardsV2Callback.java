package loyalty;

import com.app.sugarcosmetics.entity.loyality.RewardResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

/**
 * RewardsV2Callback class is responsible for getting callback 
 * processed on success or on failure of network call.
 *
 */
public final class RewardsV2Callback extends SugarCallback<RewardResponseBody> {
	
	public final SugarNetworkLiveData<RewardResponseBody> liveData;
	
	/**
	 * This behaves like RewardsCallback and fills the given live data.
	 */
	public RewardsV2Callback(SugarNetworkLiveData<RewardResponseBody> liveData, Class<RewardResponseBody> responseClass) {
		super(responseClass);
		this.liveData = liveData;
	}
	
	@Override
	public void response(RewardResponseBody body) {
		this.liveData.setValue(body);
	}
	
	@Override
	public void fail(RewardResponseBody body) {
		// A failure body goes to the same live data as success, and setValue needs the main
		// thread.
		this.liveData.setValue(body);
	}
}
