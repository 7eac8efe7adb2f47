package refreshtoken;

import androidx.lifecycle.Observer;

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;

/**
 * RefreshObserver class passes each refresh token response
 * to a TokenRefresher.OnCompleteListener.
 */
public final class RefreshObserver implements Observer<RefreshTokenMainRespone> {

    /**
     * Listener that receives the observed response.
     */
    public final TokenRefresher.OnCompleteListener onCompleteListener;

    /**
     * @param onCompleteListener listener that receives the
     *        observed response.
     */
    public RefreshObserver(TokenRefresher.OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
   }

   /**
    * Passes the observed response to the listener.
    *
    * @param it the response received in the live data.
    */
   @Override
   public void onChanged(RefreshTokenMainRespone it) {
      // LiveData calls this only while the owner is at least started. The value may be a failure
      // body, and it is passed on unchanged.
      this.onCompleteListener.onComplete(it);
   }
}
