package refreshtoken;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;

/**
 *
 * RefreshTokenCallback class sets the refresh token response,
 * on success or on failure, as the value of the live data.
 */
public final class RefreshTokenCallback extends SugarCallback<RefreshTokenMainRespone> {

    /**
     * MutableLiveData for sending network response to the
     * data receiver or watcher.
     */
   public final MutableLiveData<RefreshTokenMainRespone> liveData;

   /**
    * @param liveData MutableLiveData to send network response
    *        to data watcher.
    *
    * @param responseClass Class of data that is sent as live data.
    */
   public RefreshTokenCallback(MutableLiveData<RefreshTokenMainRespone> liveData, Class<RefreshTokenMainRespone> responseClass) {
      super(responseClass);
      this.liveData = liveData;
   }

   /**
    * Sets the value of the live data with the response of success.
    * 
    * @param body the RefreshTokenMainRespone received on success.
    */
   @Override
   public void response(RefreshTokenMainRespone body) {
      // setValue must run on the main thread. This relies on the callback being delivered there,
      // otherwise it throws.
      this.liveData.setValue(body);
   }

   /**
    * Sets the value of the live data with the response of failure.
    * 
    * @param body the RefreshTokenMainRespone received on failure.
    */
   @Override
   public void fail(RefreshTokenMainRespone body) {
      // The failure body reaches the same live data. RefreshObserver hands it to the listener just
      // like a success, so listeners must check it.
      this.liveData.setValue(body);
   }
}
