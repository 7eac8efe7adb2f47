package refreshtoken;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest;
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import session.TokenStore;

/**
 * TokenRefresher class requests a new token with the stored access
 * and refresh tokens through RefreshTokenViewModel and passes the
 * response to an OnCompleteListener.
 */
public final class TokenRefresher {

    /**
     * Activity that owns the view model and observes the response.
     */
   public final AppCompatActivity activity;

   /**
    * Lazily created view model.
    */
   public final Lazy viewModelLazy;

   /**
    * Returns the lazily created view model.
    */
   public final RefreshTokenViewModel getViewModel() {
      // The first call creates the view model. The cast holds because the initializer only returns
      // RefreshTokenViewModel.
      return (RefreshTokenViewModel)this.viewModelLazy.getValue();
   }

   /**
    * @param appCompatActivity activity that owns the view model.
    */
   public TokenRefresher(AppCompatActivity appCompatActivity) {
      super();
      this.activity = appCompatActivity;

      // ViewModelProviders.of scopes the view model to the activity. It survives configuration
      // changes and is shared with other lookups of this class in the activity.
      final class ViewModelInitializer extends Lambda<RefreshTokenViewModel> implements Function0<RefreshTokenViewModel> {

         @Override
         public final RefreshTokenViewModel invoke() {
            return ViewModelProviders.of(TokenRefresher.this.activity).get(RefreshTokenViewModel.class);
         }

         ViewModelInitializer() {
            super(0);
         }
      }

      // Kotlin's default lazy is synchronized, so the initializer runs at most once. Construction
      // does not touch the ViewModel store.
      this.viewModelLazy = LazyKt.lazy((Function0)(new ViewModelInitializer()));
   }

    /**
     * Requests a token refresh with the stored access and refresh
     * tokens. If either token is missing, the listener is called
     * with null right away.
     *
     * @param onCompleteListener receives the refresh token response.
     */
    public final void requestToken(OnCompleteListener onCompleteListener) {
        String accessToken = TokenStore.INSTANCE.getAccessToken(this.activity);
        String refreshToken = TokenStore.INSTANCE.getRefreshToken(this.activity);
        // Both tokens are required. If either is missing, the listener gets null synchronously and
        // no network call is made.
        if (accessToken != null && refreshToken != null) {
            LiveData<RefreshTokenMainRespone> liveData = this.getViewModel().requestRefresh(new RefreshTokenMainRequest(accessToken, refreshToken));
            // If no live data comes back, the listener is never called.
            if (liveData != null) {
                // This observer is bound to the activity lifecycle. It fires only while the
                // activity is started and is removed when it is destroyed.
                liveData.observe(this.activity, new RefreshObserver(onCompleteListener));
            }
        } else {
            // This is called on the caller's thread before requestToken returns.
            onCompleteListener.onComplete((RefreshTokenMainRespone)null);
        }

    }

    /**
     * This is an abstract class, not an interface, so callers cannot pass a lambda.
     */
    public abstract static class OnCompleteListener {
        /**
         * Called with the refresh token response, or with null
         * when no stored tokens were available.
         *
         * @param refreshTokenMainRespone the refresh token response.
         */
        public abstract void onComplete(RefreshTokenMainRespone refreshTokenMainRespone);
   }
}
