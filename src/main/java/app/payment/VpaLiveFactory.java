/*
 * Creates the empty MutableLiveData that holds VPA entries. PaymentViewModel wraps INSTANCE in
 * LazyKt.lazy, and setVpaList fills the holder.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusVPA;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class VpaLiveFactory extends Lambda<MutableLiveData<ArrayList<JusVPA>>> implements Function0<MutableLiveData<ArrayList<JusVPA>>> {
    public static final VpaLiveFactory INSTANCE = new VpaLiveFactory();

    public VpaLiveFactory() {
        super(0);
    }

    @Override // Function0
    public final MutableLiveData<ArrayList<JusVPA>> invoke() {
        // It starts with no value, so observers see nothing until setVpaList publishes a list.
        return new MutableLiveData<>();
    }
}
