/*
 * Receives the result of the bulk-buy call and stores it in the given live data. Success and
 * failure both store the response the same way, so observers get one value either way and must
 * tell the outcome from the response itself.
 */
package adapter.collection;

import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

public final class BulkBuyCallback extends SugarCallback<SugarResponse> {

    public final SugarNetworkLiveData<SugarResponse> data;

    public BulkBuyCallback(SugarNetworkLiveData<SugarResponse> data,
                            Class<SugarResponse> responseClass) {
        super(responseClass);
        this.data = data;
    }

    @Override
    public void fail(SugarResponse response) {
        // setValue must run on the main thread, so this relies on SugarCallback delivering results
        // there.
        this.data.setValue(response);
    }

    @Override
    public void response(SugarResponse response) {
        this.data.setValue(response);
    }
}
