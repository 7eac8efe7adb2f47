package loyalty;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarRequest;

import network.RetrofitProvider;

import api.ApiRequest;

/**
 * BannerDetailFetcher is responsible for making network
 * call and requesting the banner details.
 */
public final class BannerDetailFetcher extends ApiRequest<SugarRequest, BannerDetailResponseBody> {

	/**
	* Requests the loyalty banner details.
	*
	* @return live data that receives the response body on success or failure.
	*/
	@Override
	public SugarNetworkLiveData<BannerDetailResponseBody> request() {
		SugarNetworkLiveData liveData = new SugarNetworkLiveData<>();
		// The call is enqueued and runs asynchronously. The live data is returned empty and gets
		// its value only when the callback runs. The request arguments are fixed.
		RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class).getLoyaltyDetailsForBanner
                           (new SugarRequest()).enqueue(new BannerDetailCallback(liveData, BannerDetailResponseBody.class));
		return liveData;
	}

	/**
	* @return the resource path of the request.
	*/
   @Override
   public String resourcePath() {
   	// This is the same resource path as the rewards fetchers.
   	return "loyalty";
   }
}
