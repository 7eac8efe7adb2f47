package app.payment;

import androidx.lifecycle.MutableLiveData;

import hy.a_2;

import iy.t_2;

import java.util.HashMap;

/**
 * Singleton supplier for the URL-map holder. Each invoke returns a new MutableLiveData whose value
 * stays null until set.
 */
public final class UrlsLiveFactory extends t_2<MutableLiveData<HashMap<String, String>>> implements a_2<MutableLiveData<HashMap<String, String>>> {
    public static final UrlsLiveFactory INSTANCE = new UrlsLiveFactory();

    public UrlsLiveFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final MutableLiveData<HashMap<String, String>> invoke() {
        return new MutableLiveData<>();
    }
}
