package app.payment;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusPaymentsMethodListsData;

import java.util.HashMap;

import kotlin.Pair;

/** The method lists and the icon-URL map as one pair, emitted again whenever either changes. */
public final class PaymentStateHolder extends MediatorLiveData<Pair<JusPaymentsMethodListsData, HashMap<String, String>>> {

    public PaymentStateHolder(MutableLiveData<JusPaymentsMethodListsData> lists, MutableLiveData<HashMap<String, String>> urls) {
        addSource(lists, value -> setValue(new Pair<>(value, urls.getValue())));
        addSource(urls, value -> setValue(new Pair<>(lists.getValue(), value)));
    }
}
