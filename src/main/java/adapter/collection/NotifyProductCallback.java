/*
 * Receives the result of the notify-product call and stores it in the given live data. Success and
 * failure both store the response the same way, so observers get one NotifyProductResponse either
 * way and must read the outcome from its contents.
 */
package adapter.collection;

import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class NotifyProductCallback extends SugarCallback<NotifyProductResponse> {

    public final SugarNetworkLiveData<NotifyProductResponse> data;

    @Override
    public void fail(NotifyProductResponse response) {
        // setValue must run on the main thread, so this relies on SugarCallback delivering results
        // there.
        this.data.setValue(response);
    }

    @Override
    public void response(NotifyProductResponse response) {
        this.data.setValue(response);
    }

    public NotifyProductCallback(SugarNetworkLiveData<NotifyProductResponse>
                                         data, Class<NotifyProductResponse> responseClass) {
        super(responseClass);
        this.data = data;
    }
}
