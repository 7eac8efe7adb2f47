package refreshtoken;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest;
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 *
 * RefreshTokenViewModel class passes refresh token requests to
 * RefreshTokenRequester and returns the response as live data.
 */
public final class RefreshTokenViewModel extends ViewModel {

    /**
     * Lazily created requester that makes the network call.
     */
   public final Lazy requester;

   /**
    * The cast holds because RequesterFactory only creates RefreshTokenRequester.
    */
   public final RefreshTokenRequester getRequester() {
      return (RefreshTokenRequester)this.requester.getValue();
   }

   public RefreshTokenViewModel() {
      super();
      // The requester is created on the first refresh and reused for the rest of this view model's
      // life.
      this.requester = LazyKt.lazy((Function0)RequesterFactory.INSTANCE);
   }

   public final LiveData<RefreshTokenMainRespone> requestRefresh(RefreshTokenMainRequest refreshTokenMainRequest) {
      // Each call starts a new network request and returns a new live data. Nothing is cached.
      return ((RefreshTokenRequester)this.getRequester()).request(refreshTokenMainRequest);
   }
}
