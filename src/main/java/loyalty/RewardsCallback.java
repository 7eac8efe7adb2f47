package loyalty;

import com.app.sugarcosmetics.entity.loyality.RewardResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

/**
 * RewardsCallback class is responsible for getting callback 
 * processed on success or on failure of network call.
 *
 */
public final class RewardsCallback extends SugarCallback<RewardResponseBody> {

	/**
     * Network data to be filled
     */
    public final SugarNetworkLiveData<RewardResponseBody> liveData;

    /**
     * @param liveData to set the value of the live data on success
     *        or on failure of network call.
     * @param responseClass class of the response body.
     */
    public RewardsCallback(SugarNetworkLiveData<RewardResponseBody> liveData, 
                           Class<RewardResponseBody> responseClass) {
        super(responseClass);
        this.liveData = liveData;
   }

   /**
    * Posts the body received on success of the network call.
    *
    * @param body the response body received after the network call.
    */
   @Override
   public void response(RewardResponseBody body) {
      // setValue must run on the main thread. This relies on the callback being delivered there.
      this.liveData.setValue(body);
   }

   /**
    * Posts the body received on failure of the network call.
    *
    * @param body the response body received after the network call.
    */
   @Override
   public void fail(RewardResponseBody body) {
      // A failure body is set on the same live data as success, so observers must tell the two
      // apart from the body itself.
      this.liveData.setValue(body);
   }
}
