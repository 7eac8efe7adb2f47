package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusPaymentMethodData;

import hy.a_2;

import iy.t_2;

/**
 * Singleton supplier for the payment-method holder. Each invoke returns a new MutableLiveData with
 * no initial value.
 */
public final class MethodDataLiveFactory extends t_2<MutableLiveData<JusPaymentMethodData>> implements a_2<MutableLiveData<JusPaymentMethodData>> {
    public static final MethodDataLiveFactory INSTANCE = new MethodDataLiveFactory();

    public MethodDataLiveFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final MutableLiveData<JusPaymentMethodData> invoke() {
        return new MutableLiveData<>();
    }
}
