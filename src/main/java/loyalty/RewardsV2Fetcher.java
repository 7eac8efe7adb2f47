/*
 * Requests the loyalty rewards through the rewards service and returns live data that
 * RewardsV2Callback sets when the enqueued call succeeds or fails.
 */
package loyalty;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.loyality.LoyaltyRequest;
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import network.RetrofitProvider;

import api.ApiRequest;

/**
 * RewardsV2Fetcher class makes the same loyalty rewards request
 * as RewardsFetcher, with its own callback.
 *
 */
public final class RewardsV2Fetcher extends ApiRequest<LoyaltyRequest, RewardResponseBody> {

	@Override
	public SugarNetworkLiveData<RewardResponseBody> request() {
		SugarNetworkLiveData liveData = new SugarNetworkLiveData<>();
		// The call is enqueued, so the live data returned below stays empty until the callback
		// sets it.
		RetrofitProvider.INSTANCE.createRewardsService(this, SugarCosmeticService.class).getLoyaltyRewards(new LoyaltyRequest()).enqueue(new RewardsV2Callback(liveData, RewardResponseBody.class));
		return liveData;
	}

	@Override
	public String resourcePath() {
		return "loyalty";
	}
}
