package loyalty;

import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

/**
 * BannerDetailCallback class is responsible for getting callback 
 * processed on success or on failure of network call.
 *
 */
public final class BannerDetailCallback extends SugarCallback<BannerDetailResponseBody> {

	/**
     * Network data to be filled
     */
    public final SugarNetworkLiveData<BannerDetailResponseBody> liveData;

    /**
     * @param liveData to set the value of the live data on success
     *        or on failure of network call.
     * @param responseClass class of the response body.
     */
   public BannerDetailCallback(SugarNetworkLiveData<BannerDetailResponseBody> liveData, 
   	                           Class<BannerDetailResponseBody> responseClass) {
      super(responseClass);
      this.liveData = liveData;
   }

   /**
    * Posts the body received on success of the network call.
    *
    * @param body the response body received after the network call.
    */
   @Override
   public void response(BannerDetailResponseBody body) {
      // LiveData.setValue must run on the main thread. This relies on the callback being invoked
      // there, otherwise it throws.
      this.liveData.setValue(body);
   }

   /**
    * Posts the body received on failure of the network call.
    *
    * @param body the response body received after the network call.
    */
   @Override
   public void fail(BannerDetailResponseBody body) {
      // A failure body is set on the same live data as success. Observers cannot tell the two
      // apart by channel and must inspect the body.
      this.liveData.setValue(body);
   }
}
