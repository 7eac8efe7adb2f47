/*
 * Holds the payment state for checkout. Draft-order, payment-method, UPI-app, VPA and URL data
 * live in MutableLiveData holders, and three repositories handle requests; the factory singletons
 * in this package create them all lazily. The parse and store methods turn raw JSON or response
 * lists into entity objects and publish them with setValue, which LiveData allows only on the main
 * thread. parseUpiApps and parsePaymentMethods also change the lists inside the Pair held by
 * paymentState, and they treat its first element as JusPaymentsMethodListsData.
 */
package app.payment;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.text.StringsKt;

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

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Every holder field below is typed Lazy without a type argument, so its getter casts. A factory
 * that returns the wrong type fails only when that getter first runs.
 */
public final class PaymentViewModel extends ViewModel {

    /**
     * Each Lazy runs its factory on the first getter call and then returns the same holder. The
     * one-argument LazyKt.lazy synchronizes that first call.
     */
    public final Lazy urlsLive;

    public final Lazy draftOrderLive;

    public final Lazy paymentMethodLive;

    public final Lazy methodListsLive;

    public final Lazy draftOrderRepository;

    public final Lazy statusRepository;

    public final Lazy thankyouRepository;

    public final Lazy upiAppsLive;

    public final Lazy vpaLive;

    /**
     * It is built once in the constructor and never reassigned. parsePaymentMethods reads its
     * Pair, appends to the lists inside it, then writes the same Pair back.
     */
    public final PaymentStateHolder paymentState;

    public PaymentViewModel() {
        this.urlsLive = LazyKt.lazy(UrlsLiveFactory.INSTANCE);
        this.draftOrderLive = LazyKt.lazy(DraftOrderLiveFactory.INSTANCE);
        this.paymentMethodLive = LazyKt.lazy(MethodDataLiveFactory.INSTANCE);
        this.methodListsLive = LazyKt.lazy(MethodListsLiveFactory.INSTANCE);
        this.draftOrderRepository = LazyKt.lazy(DraftOrderRepoFactory.INSTANCE);
        this.statusRepository = LazyKt.lazy(StatusRepoFactory.INSTANCE);
        this.thankyouRepository = LazyKt.lazy(ThankyouRepoFactory.INSTANCE);
        this.upiAppsLive = LazyKt.lazy(UpiLiveFactory.INSTANCE);
        this.vpaLive = LazyKt.lazy(VpaLiveFactory.INSTANCE);
        // Calling both getters here creates the method-lists and URL holders at once, so
        // paymentState and getMethodListsLive or getUrlsLive work on the same two instances.
        this.paymentState = new PaymentStateHolder(getMethodListsLive(), getUrlsLive());
    }

    public final MutableLiveData<HashMap<String, String>> getUrlsLive() {
        // The cast is unchecked, and every holder getter below follows this pattern.
        return (MutableLiveData) this.urlsLive.getValue();
    }

    public final ThankyouRepository getThankyouRepository() {
        return (ThankyouRepository) this.thankyouRepository.getValue();
    }

    /**
     * Returns the repository's LiveData without writing draftOrderLive. A caller that wants the
     * result stored passes it to setDraftOrderData.
     */
    public final LiveData<JusPayDraftOrderData> requestDraftOrder(DraftOrder draftOrder) {
        Intrinsics.checkNotNullParameter(draftOrder, "draftOrder");
        return getDraftOrderRepository().request(draftOrder);
    }

    public final void setDraftOrderData(JusPayDraftOrderData jusPayDraftOrderData) {
        getDraftOrderLive().setValue(jusPayDraftOrderData);
    }

    /**
     * The method never suspends and returns Unit.INSTANCE. A missing availableApps array or entry
     * key raises JSONException, which sneakyThrow rethrows unchecked.
     */
    public final Object parseUpiApps(JSONObject juspayAvailableAppsJson, Continuation<? super Unit> continuation) {
        try {
            Pair state = (Pair) this.paymentState.getValue();
            ArrayList<JusUPI> arrayList = new ArrayList<>();
            System.out.println((Object) ("JusPayTestVM: " + state));
            System.out.println((Object) ("JusPayAvailApps: " + juspayAvailableAppsJson));
            JSONArray availableApps = juspayAvailableAppsJson.getJSONArray("availableApps");
            Intrinsics.checkNotNullExpressionValue(availableApps, "juspayAvailableAppsJson.\u2026SONArray(\"availableApps\")");
            int length = availableApps.length();
            // For example, availableApps [{packageName "a.b", appName "X"}] yields one
            // JusUPI("a.b", "X", "UPI"), and entries keep the array's order.
            for (int i = 0; i < length; i++) {
                JusUPI jusUPI = new JusUPI(availableApps.getJSONObject(i).getString("packageName"), availableApps.getJSONObject(i).getString("appName"), "UPI");
                System.out.println((Object) ("JPTVM: " + jusUPI));
                arrayList.add(jusUPI);
            }
            JusPaymentsMethodListsData methodLists = null;
            // With no Pair, or a null first element, the list reaches only upiAppsLive.
            if (state != null) {
                methodLists = (JusPaymentsMethodListsData) state.getFirst();
            }
            if (methodLists != null) {
                methodLists.setUpiAppsList(arrayList);
            }
            // The state is read again after the first update. If the holder still has the same
            // Pair, the same lists object is given the same list twice.
            Pair currentState = (Pair) this.paymentState.getValue();
            JusPaymentsMethodListsData currentLists = currentState == null ? null : (JusPaymentsMethodListsData) currentState.getFirst();
            if (currentLists != null) {
                currentLists.setUpiAppsList(arrayList);
            }
            // Replaces any earlier value, so an empty availableApps array publishes an empty list.
            getUpiAppsLive().setValue(arrayList);
            StringBuilder builder = new StringBuilder().append("JPTVMList: ");
            Pair latestState = (Pair) this.paymentState.getValue();
            ArrayList<JusUPI> upiAppsList = null;
            JusPaymentsMethodListsData latestLists;
            if (latestState != null && (latestLists = (JusPaymentsMethodListsData) latestState.getFirst()) != null) {
                upiAppsList = latestLists.getUpiAppsList();
            }
            // Prints null when the state has no lists object.
            System.out.println((Object) builder.append(upiAppsList).toString());
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void storeUrls(String urlsJson) {
        try {
            Intrinsics.checkNotNullParameter(urlsJson, "urlsJson");
            // A malformed string throws JSONException here, which sneakyThrow rethrows unchecked,
            // and urlsLive keeps its old value.
            JSONObject jsonObject = new JSONObject(urlsJson);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> map = new HashMap<>();
            while (keys.hasNext()) {
                String next = keys.next();
                try {
                    // Values are stored as toString text: {"a":"x","b":1} yields a="x" and b="1",
                    // and a nested object becomes its JSON text. A JSONException for one key is
                    // printed and that key is left out.
                    map.put(next, jsonObject.get(next).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Replaces the whole map rather than merging, so keys from earlier calls are dropped.
            getUrlsLive().setValue(map);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses the payment-method JSON with Moshi and sorts each method into net-banking, wallet or
     * pay-later lists. Results go to a new lists object published on methodListsLive and are also
     * appended to the lists inside paymentState's Pair. Repeated calls therefore grow the state's
     * lists, while methodListsLive shows only the latest response.
     */
    public final Object parsePaymentMethods(String str, Continuation<? super Unit> continuation) throws java.io.IOException {
        GetPaymentMethodPayload payload;
        Log.wtf("PaymentMethods", str);
        Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();
        Intrinsics.checkNotNullExpressionValue(moshi, "Builder()\n            .a…AdapterFactory()).build()");
        JsonAdapter<JusPaymentMethodData> adapter = moshi.adapter(JusPaymentMethodData.class);
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(JusPaymentMethodData::class.java)");
        // String.valueOf turns a null str into the text "null" before parsing, and malformed JSON
        // makes fromJson throw.
        JusPaymentMethodData jusPaymentMethodData = adapter.fromJson(String.valueOf(str));
        Pair state = (Pair) this.paymentState.getValue();
        JusPaymentsMethodListsData jusPaymentsMethodListsData = new JusPaymentsMethodListsData();
        List<PaymentMethod> list = null;
        if (jusPaymentMethodData != null && (payload = jusPaymentMethodData.getPayload()) != null) {
            list = payload.getPaymentMethods();
        }
        // list is null when the parsed data or its payload is absent, and is then treated as
        // empty.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (PaymentMethod paymentMethod : list) {
            String paymentMethodType = paymentMethod.getPaymentMethodType();
            // A method with a null type stops the parse with NullPointerException. Earlier methods
            // are by then already appended to the state's lists, and methodListsLive is left
            // unchanged.
            Intrinsics.checkNotNull(paymentMethodType);
            // Matching is by case-sensitive substring, tested in this order, so a type such as
            // "NB_WALLET" goes only to net banking. A type matching none of NB, WALLET or
            // CONSUMER_FINANCE is dropped.
            if (StringsKt.contains(paymentMethodType, "NB", false)) {
                JusNetBank jusNetBank = new JusNetBank(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "NetBanking");
                ArrayList<JusNetBank> netBankingList = jusPaymentsMethodListsData.getNetBankingList();
                // If a list getter returns null, the entry is skipped for that object only, and
                // the boolean from add is ignored.
                if (netBankingList != null) {
                    kotlin.coroutines.jvm.internal.Boxing.boxBoolean(netBankingList.add(jusNetBank));
                }
                if (state != null) {
                    JusPaymentsMethodListsData jusPaymentsMethodListsData2 = (JusPaymentsMethodListsData) state.getFirst();
                    if (jusPaymentsMethodListsData2 != null) {
                        ArrayList<JusNetBank> netBankingList2 = jusPaymentsMethodListsData2.getNetBankingList();
                        if (netBankingList2 != null) {
                            kotlin.coroutines.jvm.internal.Boxing.boxBoolean(netBankingList2.add(jusNetBank));
                        }
                    }
                }
            } else {
                if (StringsKt.contains(paymentMethod.getPaymentMethodType(), "WALLET", false)) {
                    JusWallet jusWallet = new JusWallet(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "Wallet", null);
                    ArrayList<JusWallet> walletsList = jusPaymentsMethodListsData.getWalletsList();
                    if (walletsList != null) {
                        kotlin.coroutines.jvm.internal.Boxing.boxBoolean(walletsList.add(jusWallet));
                    }
                    if (state != null) {
                        JusPaymentsMethodListsData jusPaymentsMethodListsData3 = (JusPaymentsMethodListsData) state.getFirst();
                        if (jusPaymentsMethodListsData3 != null) {
                            ArrayList<JusWallet> walletsList2 = jusPaymentsMethodListsData3.getWalletsList();
                            if (walletsList2 != null) {
                                kotlin.coroutines.jvm.internal.Boxing.boxBoolean(walletsList2.add(jusWallet));
                            }
                        }
                    }
                } else if (StringsKt.contains(paymentMethod.getPaymentMethodType(), "CONSUMER_FINANCE", false)) {
                    JusPayLater jusPayLater = new JusPayLater(paymentMethod.getDescription(), paymentMethod.getPaymentMethod(), "PayLater");
                    ArrayList<JusPayLater> payLaterList = jusPaymentsMethodListsData.getPayLaterList();
                    if (payLaterList != null) {
                        kotlin.coroutines.jvm.internal.Boxing.boxBoolean(payLaterList.add(jusPayLater));
                    }
                    if (state != null) {
                        JusPaymentsMethodListsData jusPaymentsMethodListsData4 = (JusPaymentsMethodListsData) state.getFirst();
                        if (jusPaymentsMethodListsData4 != null) {
                            ArrayList<JusPayLater> payLaterList2 = jusPaymentsMethodListsData4.getPayLaterList();
                            if (payLaterList2 != null) {
                                kotlin.coroutines.jvm.internal.Boxing.boxBoolean(payLaterList2.add(jusPayLater));
                            }
                        }
                    }
                }
            }
        }
        // methodListsLive gets only this response's methods and replaces its previous value.
        getMethodListsLive().setValue(jusPaymentsMethodListsData);
        // Writes back the Pair read at the start, whose lists were appended to in place. If the
        // holder had no Pair, null is written.
        this.paymentState.setValue(state);
        return Unit.INSTANCE;
    }

    /**
     * Maps each entry to JusVPA(id, vpa_id, "VPA") in input order and replaces vpaLive's value, so
     * an empty input publishes an empty list.
     */
    public final void setVpaList(ArrayList<JustPayVpa> jusPayVPAListRes) {
        Intrinsics.checkNotNullParameter(jusPayVPAListRes, "jusPayVPAListRes");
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

    /**
     * The status repository is created on first use here, and the request map is passed on
     * unchanged.
     */
    public final LiveData<JusPayStatusData> requestPaymentStatus(Map<String, String> request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return getStatusRepository().request(request);
    }

    /**
     * The thank-you repository is created on first use, and its LiveData is returned as is.
     */
    public final LiveData<ThankyouPageResponse> requestThankyou(String request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return getThankyouRepository().request(request);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable propagates unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...), although the
        // method never returns.
        throw (T) thrown;
    }
}
