package api;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.SugarApplication;
import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import java.util.HashMap;
import java.util.Map;

import network.RetrofitProvider;
import retrofit2.Call;
import session.TokenStore;

/**
 * Base of the app's repositories: each names its resource and makes its calls through
 * RetrofitProvider, with the headers built here. A repository overrides the request form it
 * offers.
 */
public abstract class ApiRequest<Req, Res> {

    public abstract String resourcePath();

    public LiveData<Res> request(Req request) {
        throw new UnsupportedOperationException(resourcePath() + " takes no request body");
    }

    public LiveData<Res> request() {
        throw new UnsupportedOperationException(resourcePath() + " needs a request body");
    }

    /**
     * Runs the call on the calling thread and returns the reply, or null when it fails.
     */
    public Res requestWithOutReactive(Req request) {
        throw new UnsupportedOperationException(resourcePath() + " has no blocking form");
    }

    /**
     * The signed-in user's access token, when there is one.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String accessToken = TokenStore.INSTANCE.getAccessToken(SugarApplication.Companion.getInstance());
        if (accessToken != null) {
            headers.put("Authorization", "Bearer " + accessToken);
        }
        return headers;
    }

    protected SugarCosmeticService service() {
        return RetrofitProvider.INSTANCE.create(this, SugarCosmeticService.class);
    }

    /**
     * Sends the call; the returned live data holds LOADING, then the reply (or the failure body).
     */
    protected <T extends SugarResponse> SugarNetworkLiveData<T> enqueue(Call<T> call, Class<T> type) {
        SugarNetworkLiveData<T> liveData = new SugarNetworkLiveData<>();
        call.enqueue(new SugarCallback<T>(type) {
            @Override
            public void response(T response) {
                liveData.setValue(response);
            }

            @Override
            public void fail(T response) {
                liveData.setValue(response);
            }
        });
        return liveData;
    }
}
