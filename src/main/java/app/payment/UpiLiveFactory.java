/*
 * Creates the empty MutableLiveData that holds detected UPI apps. PaymentViewModel wraps INSTANCE
 * in LazyKt.lazy, and parseUpiApps fills the holder.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusUPI;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class UpiLiveFactory extends Lambda<MutableLiveData<ArrayList<JusUPI>>> implements Function0<MutableLiveData<ArrayList<JusUPI>>> {
    public static final UpiLiveFactory INSTANCE = new UpiLiveFactory();

    public UpiLiveFactory() {
        super(0);
    }

    @Override // Function0
    public final MutableLiveData<ArrayList<JusUPI>> invoke() {
        // It starts with no value, so observers see nothing until parseUpiApps publishes a list.
        return new MutableLiveData<>();
    }
}
