/*
 * Fetches collection data with a blocking Retrofit call. It takes headers from the ApiRequest
 * base, builds SugarCosmeticService through RetrofitProvider and runs getCollection on the calling
 * thread. The base class also supplies "collections" through resourcePath. Any exception is
 * printed and swallowed, so the caller gets null on failure.
 */
package adapter.collection;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.collection.CollectionInput;
import com.app.sugarcosmetics.entity.collection.CollectionResponse;

import java.util.Map;

import api.ApiRequest;
import network.RetrofitProvider;

public final class CollectionFetcher extends ApiRequest<CollectionInput, CollectionResponse> {
    @Override
    public CollectionResponse requestWithOutReactive(CollectionInput request) {
        CollectionResponse collectionResponse = null;
        try {
            Map<String, String> headers = getHeaders();
            Class cls = SugarCosmeticService.class;
            Object create = RetrofitProvider.INSTANCE.create(this, cls);
            // execute() blocks until the response arrives, and body() is null for a non-2xx
            // status, so callers must handle a null result even when no exception occurs.
            collectionResponse = ((SugarCosmeticService) create).getCollection(headers, request).execute().body();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return collectionResponse;
    }

    @Override
    public String resourcePath() {
        return "collections";
    }


}
