/*
 * Creates the empty MutableLiveData for grouped payment-method lists. PaymentViewModel reads it in
 * its constructor, so invoke runs as soon as the view model exists.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusPaymentsMethodListsData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MethodListsLiveFactory extends Lambda<MutableLiveData<JusPaymentsMethodListsData>> implements Function0<MutableLiveData<JusPaymentsMethodListsData>> {
    public static final MethodListsLiveFactory INSTANCE = new MethodListsLiveFactory();

    public MethodListsLiveFactory() {
        super(0);
    }

    @Override // Function0
    public final MutableLiveData<JusPaymentsMethodListsData> invoke() {
        // It starts with no value until parsePaymentMethods publishes a lists object.
        return new MutableLiveData<>();
    }
}
