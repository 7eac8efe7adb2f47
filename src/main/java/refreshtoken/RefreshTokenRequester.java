package refreshtoken;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest;
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone;

import api.ApiRequest;

import network.RetrofitProvider;

/**
 *
 * RefreshTokenRequester makes the refresh token network request
 * and returns the response as live data.
 */
public final class RefreshTokenRequester extends ApiRequest<RefreshTokenMainRequest, RefreshTokenMainRespone> {

    /**
     * Sends the refresh token request with the request headers.
     *
     * @param refreshTokenMainRequest the access and refresh tokens.
     *
     * @return live data that receives the response on success or
     *         on failure.
     */
    @Override
    public LiveData<RefreshTokenMainRespone> request(RefreshTokenMainRequest refreshTokenMainRequest) {
        // A new live data is made for each request. It stays empty until the callback sets it, so
        // callers must observe it.
        MutableLiveData<RefreshTokenMainRespone> upLiveData = new MutableLiveData<>();
        RetrofitProvider retrofitProvider = RetrofitProvider.INSTANCE;
        Object service = retrofitProvider.create(this, SugarCosmeticService.class);
        // Unlike the loyalty fetchers, this call also sends getHeaders with the request body. The
        // result is enqueued asynchronously.
        RefreshTokenCallback refreshTokenCallback = new RefreshTokenCallback(upLiveData, RefreshTokenMainRespone.class);
        ((SugarCosmeticService)service).refreshToken(this.getHeaders(), refreshTokenMainRequest).enqueue(refreshTokenCallback);

        return upLiveData;
    }

    /**
     * @return the resource path of the request.
     */
    @Override
    public String resourcePath() {
        // This resource path differs from the loyalty requests.
        return "token";
    }
}
