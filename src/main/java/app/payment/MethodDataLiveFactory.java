/*
 * Creates empty MutableLiveData holders for single payment-method data. PaymentViewModel wraps
 * INSTANCE in LazyKt.lazy, so invoke runs at most once per view model.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusPaymentMethodData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MethodDataLiveFactory extends Lambda<MutableLiveData<JusPaymentMethodData>> implements Function0<MutableLiveData<JusPaymentMethodData>> {
    /**
     * The factory holds no state, so one shared instance serves every view model.
     */
    public static final MethodDataLiveFactory INSTANCE = new MethodDataLiveFactory();

    public MethodDataLiveFactory() {
        super(0);
    }

    @Override // Function0
    public final MutableLiveData<JusPaymentMethodData> invoke() {
        return new MutableLiveData<>();
    }
}
