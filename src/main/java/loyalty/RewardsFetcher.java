package loyalty;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.loyality.LoyaltyRequest;
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import network.RetrofitProvider;

import api.ApiRequest;

/**
 * RewardsFetcher class is responsible for making a network
 * call to get the rewards data.
 *
 */
public final class RewardsFetcher extends ApiRequest<LoyaltyRequest, RewardResponseBody> {

	/**
	* Requests the loyalty rewards.
	*
	* @return live data that receives the response body on success or failure.
	*/
	@Override
	public SugarNetworkLiveData<RewardResponseBody> request() {
		SugarNetworkLiveData liveData = new SugarNetworkLiveData<>();
		// This uses createRewardsService, not create as the banner request does. The call
		// is enqueued, so the returned live data is empty until the callback sets it.
		RetrofitProvider.INSTANCE.createRewardsService(this, SugarCosmeticService.class).getLoyaltyRewards(new LoyaltyRequest()).enqueue(new RewardsCallback(liveData, RewardResponseBody.class));
		return liveData;
	}

	/**
	* @return the resource path of the request.
	*/
	@Override
	public String resourcePath() {
		// This is the same resource path as BannerDetailFetcher.
		return "loyalty";
	}
}
