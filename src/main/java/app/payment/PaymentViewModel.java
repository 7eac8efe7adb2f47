package app.payment;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import c10.v_2;

import com.app.sugarcosmetics.entity.DraftOrder;
import com.app.sugarcosmetics.entity.juspay.GetPaymentMethodPayload;
import com.app.sugarcosmetics.entity.juspay.JusNetBank;
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData;
import com.app.sugarcosmetics.entity.juspay.JusPayLater;
import com.app.sugarcosmetics.entity.juspay.JusPayStatusData;
import com.app.sugarcosmetics.entity.juspay.JusPaymentMethodData;
import com.app.sugarcosmetics.entity.juspay.JusPaymentsMethodListsData;
import com.app.sugarcosmetics.entity.juspay.JusUPI;
import com.app.sugarcosmetics.entity.juspay.JusVPA;
import com.app.sugarcosmetics.entity.juspay.JusWallet;
import com.app.sugarcosmetics.entity.juspay.PaymentMethod;
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa;
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse;

import repository.DraftOrderRepository;
import repository.PaymentStatusRepository;
import repository.ThankyouRepository;

import iy.r_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kv.f_2;
import kv.p_2;

import mv.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ux.j_2;
import ux.k_2;
import ux.o_2;
import ux.w_2;

import zx.d_2;

/**
 * Every holder field below is typed j_2 without a type argument, so its getter casts. A factory
 * that returns the wrong type fails only when that getter first runs.
 */
public final class PaymentViewModel extends ViewModel {

    public final j_2 urlsLive;

    public final j_2 draftOrderLive;

    public final j_2 paymentMethodLive;

    public final j_2 methodListsLive;

    public final j_2 draftOrderRepository;

    public final j_2 statusRepository;

    public final j_2 thankyouRepository;

    public final j_2 upiAppsLive;

    public final j_2 vpaLive;

    public final PaymentStateHolder paymentState;

    public PaymentViewModel() {
        this.urlsLive = k_2.a(UrlsLiveFactory.INSTANCE);
        this.draftOrderLive = k_2.a(DraftOrderLiveFactory.INSTANCE);
        this.paymentMethodLive = k_2.a(MethodDataLiveFactory.INSTANCE);
        this.methodListsLive = k_2.a(MethodListsLiveFactory.INSTANCE);
        this.draftOrderRepository = k_2.a(DraftOrderRepoFactory.INSTANCE);
        this.statusRepository = k_2.a(StatusRepoFactory.INSTANCE);
        this.thankyouRepository = k_2.a(ThankyouRepoFactory.INSTANCE);
        this.upiAppsLive = k_2.a(UpiLiveFactory.INSTANCE);
        this.vpaLive = k_2.a(VpaLiveFactory.INSTANCE);
        // paymentState reads the method-lists and URL LiveData through their getters, so those two
        // fields must be assigned before this line.
        this.paymentState = new PaymentStateHolder(getMethodListsLive(), getUrlsLive());
    }

    public final MutableLiveData<HashMap<String, String>> getUrlsLive() {
        return (MutableLiveData) this.urlsLive.getValue();
    }

    public final ThankyouRepository getThankyouRepository() {
        return (ThankyouRepository) this.thankyouRepository.getValue();
    }

    public final LiveData<JusPayDraftOrderData> requestDraftOrder(DraftOrder draftOrder) {
        r_2.h(draftOrder, "draftOrder");
        return getDraftOrderRepository().request(draftOrder);
    }

    public final void setDraftOrderData(JusPayDraftOrderData jusPayDraftOrderData) {
        getDraftOrderLive().setValue(jusPayDraftOrderData);
    }

    /**
     * Builds the UPI app list from "availableApps", where every entry needs "packageName" and
     * "appName". The list goes into the current state's method lists, if a state exists, and is
     * published on upiAppsLive. An empty array publishes an empty list.
     */
    public final Object parseUpiApps(JSONObject juspayAvailableAppsJson, d_2<? super w_2> continuation) {
        try {
            o_2 state = (o_2) this.paymentState.getValue();
            ArrayList<JusUPI> arrayList = new ArrayList<>();
            System.out.println((Object) ("JusPayTestVM: " + state));
            System.out.println((Object) ("JusPayAvailApps: " + juspayAvailableAppsJson));
            // A missing key throws JSONException here. The catch below rethrows it, so nothing is
            // published.
            JSONArray availableApps = juspayAvailableAppsJson.getJSONArray("availableApps");
            r_2.g(availableApps, "juspayAvailableAppsJson.\u2026SONArray(\"availableApps\")");
            int length = availableApps.length();
            for (int i = 0; i < length; i++) {
                JusUPI jusUPI = new JusUPI(availableApps.getJSONObject(i).getString("packageName"), availableApps.getJSONObject(i).getString("appName"), "UPI");
                System.out.println((Object) ("JPTVM: " + jusUPI));
                arrayList.add(jusUPI);
            }
            JusPaymentsMethodListsData methodLists = null;
            if (state != null) {
                methodLists = (JusPaymentsMethodListsData) state.c();
            }
            // With no state or no method lists yet, the apps reach only upiAppsLive.
            if (methodLists != null) {
                methodLists.setUpiAppsList(arrayList);
            }
            o_2 currentState = (o_2) this.paymentState.getValue();
            JusPaymentsMethodListsData currentLists = currentState == null ? null : (JusPaymentsMethodListsData) currentState.c();
            if (currentLists != null) {
                currentLists.setUpiAppsList(arrayList);
            }
            // LiveData.setValue must be called on the main thread.
            getUpiAppsLive().setValue(arrayList);
            StringBuilder builder = new StringBuilder().append("JPTVMList: ");
            o_2 latestState = (o_2) this.paymentState.getValue();
            ArrayList<JusUPI> upiAppsList = null;
            JusPaymentsMethodListsData latestLists;
            if (latestState != null && (latestLists = (JusPaymentsMethodListsData) latestState.c()) != null) {
                upiAppsList = latestLists.getUpiAppsList();
            }
            System.out.println((Object) builder.append(upiAppsList).toString());
            return w_2.a;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Replaces the URL map with the top-level keys of urlsJson. Values are kept as their toString
     * text, e.g. {"a":1,"b":{"c":2}} gives a="1" and b="{"c":2}". Malformed JSON throws from the
     * constructor and publishes nothing.
     */
    public final void storeUrls(String urlsJson) {
        try {
            r_2.h(urlsJson, "urlsJson");
            JSONObject jsonObject = new JSONObject(urlsJson);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> map = new HashMap<>();
            while (keys.hasNext()) {
                String next = keys.next();
                try {
                    // A JSON null value is stored as the text "null". A key that fails is logged
                    // and skipped, and the other keys are still stored.
                    map.put(next, jsonObject.get(next).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            getUrlsLive().setValue(map);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sorts the parsed methods into net banking, wallet and pay-later lists. Each item goes both
     * into a fresh container and into the current state's lists. Types that match none of the
     * three tests are dropped.
     */
    public final Object parsePaymentMethods(String str, d_2<? super w_2> continuation) {
        GetPaymentMethodPayload payload;
        Log.wtf("PaymentMethods", str);
        p_2 moshi = new p_2.a_2().a(new b_2()).b();
        r_2.g(moshi, "Builder()\n            .a…AdapterFactory()).build()");
        f_2 adapter = moshi.c(JusPaymentMethodData.class);
        r_2.g(adapter, "moshi.adapter(JusPaymentMethodData::class.java)");
        // String.valueOf turns a null str into the text "null" before parsing.
        JusPaymentMethodData jusPaymentMethodData = (JusPaymentMethodData) adapter.a(String.valueOf(str));
        o_2 state = (o_2) this.paymentState.getValue();
        // A new container is built on every call, so methodListsLive holds only this response's
        // methods. Adds are skipped on any list that is null, so nothing lands there.
        JusPaymentsMethodListsData jusPaymentsMethodListsData = new JusPaymentsMethodListsData();
        List<PaymentMethod> list = null;
        if (jusPaymentMethodData != null && (payload = jusPaymentMethodData.getPayload()) != null) {
            list = payload.getPaymentMethods();
        }
        // list is null when the parsed data or its payload is absent, and the loop below needs it
        // non-null.
        r_2.e(list);
        for (PaymentMethod paymentMethod : list) {
            String paymentMethodType = paymentMethod.getPaymentMethodType();
            r_2.e(paymentMethodType);
            // The tests run in the order NB, WALLET, CONSUMER_FINANCE. A type that matches several
            // tests goes only to the first.
            if (v_2.L(paymentMethodType, "NB", false, 2, (Object) null)) {
                // The same instance is added to both lists, so a later change to it shows in both.
                JusNetBank jusNetBank = new JusNetBank(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "NetBanking");
                ArrayList<JusNetBank> netBankingList = jusPaymentsMethodListsData.getNetBankingList();
                if (netBankingList != null) {
                    by.b_2.a(netBankingList.add(jusNetBank));
                }
                if (state != null) {
                    JusPaymentsMethodListsData jusPaymentsMethodListsData2 = (JusPaymentsMethodListsData) state.c();
                    if (jusPaymentsMethodListsData2 != null) {
                        ArrayList<JusNetBank> netBankingList2 = jusPaymentsMethodListsData2.getNetBankingList();
                        if (netBankingList2 != null) {
                            by.b_2.a(netBankingList2.add(jusNetBank));
                        }
                    }
                }
            } else {
                if (v_2.L(paymentMethod.getPaymentMethodType(), "WALLET", false, 2, (Object) null)) {
                    JusWallet jusWallet = new JusWallet(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "Wallet", null);
                    ArrayList<JusWallet> walletsList = jusPaymentsMethodListsData.getWalletsList();
                    if (walletsList != null) {
                        by.b_2.a(walletsList.add(jusWallet));
                    }
                    if (state != null) {
                        JusPaymentsMethodListsData jusPaymentsMethodListsData3 = (JusPaymentsMethodListsData) state.c();
                        if (jusPaymentsMethodListsData3 != null) {
                            ArrayList<JusWallet> walletsList2 = jusPaymentsMethodListsData3.getWalletsList();
                            if (walletsList2 != null) {
                                by.b_2.a(walletsList2.add(jusWallet));
                            }
                        }
                    }
                } else if (v_2.L(paymentMethod.getPaymentMethodType(), "CONSUMER_FINANCE", false, 2, (Object) null)) {
                    JusPayLater jusPayLater = new JusPayLater(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "PayLater");
                    ArrayList<JusPayLater> payLaterList = jusPaymentsMethodListsData.getPayLaterList();
                    if (payLaterList != null) {
                        by.b_2.a(payLaterList.add(jusPayLater));
                    }
                    if (state != null) {
                        JusPaymentsMethodListsData jusPaymentsMethodListsData4 = (JusPaymentsMethodListsData) state.c();
                        if (jusPaymentsMethodListsData4 != null) {
                            ArrayList<JusPayLater> payLaterList2 = jusPaymentsMethodListsData4.getPayLaterList();
                            if (payLaterList2 != null) {
                                by.b_2.a(payLaterList2.add(jusPayLater));
                            }
                        }
                    }
                }
            }
        }
        // The state is stored back as the same object that was read above. Its lists were changed
        // in place during the loop.
        getMethodListsLive().setValue(jusPaymentsMethodListsData);
        this.paymentState.setValue(state);
        return w_2.a;
    }

    /**
     * Replaces the VPA list, tagging each entry "VPA". An empty input publishes an empty list.
     */
    public final void setVpaList(ArrayList<JustPayVpa> jusPayVPAListRes) {
        r_2.h(jusPayVPAListRes, "jusPayVPAListRes");
        ArrayList<JusVPA> arrayList = new ArrayList<>();
        for (JustPayVpa justPayVpa : jusPayVPAListRes) {
            arrayList.add(new JusVPA(justPayVpa.getId(), justPayVpa.getVpa_id(), "VPA"));
        }
        getVpaLive().setValue(arrayList);
    }

    public final PaymentStateHolder getPaymentState() {
        return this.paymentState;
    }

    public final MutableLiveData<JusPayDraftOrderData> getDraftOrderLive() {
        return (MutableLiveData) this.draftOrderLive.getValue();
    }

    public final DraftOrderRepository getDraftOrderRepository() {
        return (DraftOrderRepository) this.draftOrderRepository.getValue();
    }

    public final PaymentStatusRepository getStatusRepository() {
        return (PaymentStatusRepository) this.statusRepository.getValue();
    }

    public final MutableLiveData<JusPaymentsMethodListsData> getMethodListsLive() {
        return (MutableLiveData) this.methodListsLive.getValue();
    }

    public final MutableLiveData<ArrayList<JusUPI>> getUpiAppsLive() {
        return (MutableLiveData) this.upiAppsLive.getValue();
    }

    public final MutableLiveData<ArrayList<JusVPA>> getVpaLive() {
        return (MutableLiveData) this.vpaLive.getValue();
    }

    public final LiveData<JusPayStatusData> requestPaymentStatus(Map<String, String> request) {
        r_2.h(request, "request");
        return getStatusRepository().request(request);
    }

    public final LiveData<ThankyouPageResponse> requestThankyou(String request) {
        r_2.h(request, "request");
        return getThankyouRepository().request(request);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
