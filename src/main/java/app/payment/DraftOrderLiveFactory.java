/*
 * Creates empty MutableLiveData holders for draft-order data. PaymentViewModel passes INSTANCE to
 * LazyKt.lazy, so invoke runs once, when that view model first reads its draft-order holder.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DraftOrderLiveFactory extends Lambda<MutableLiveData<JusPayDraftOrderData>> implements Function0<MutableLiveData<JusPayDraftOrderData>> {
    public static final DraftOrderLiveFactory INSTANCE = new DraftOrderLiveFactory();

    public DraftOrderLiveFactory() {
        super(0);
    }

    @Override // Function0
    public final MutableLiveData<JusPayDraftOrderData> invoke() {
        // The holder starts with no value, so observers get nothing until a value is set.
        return new MutableLiveData<>();
    }
}
