/*
 * Creates the empty MutableLiveData for the key-to-URL map. PaymentViewModel reads it in its
 * constructor to build paymentState, and storeUrls fills it.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class UrlsLiveFactory extends Lambda<MutableLiveData<HashMap<String, String>>> implements Function0<MutableLiveData<HashMap<String, String>>> {
    public static final UrlsLiveFactory INSTANCE = new UrlsLiveFactory();

    public UrlsLiveFactory() {
        super(0);
    }

    @Override // Function0
    public final MutableLiveData<HashMap<String, String>> invoke() {
        // It starts with no value until storeUrls replaces it with a map.
        return new MutableLiveData<>();
    }
}
