package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusPaymentsMethodListsData;

import hy.a_2;

import iy.t_2;

/**
 * Singleton supplier for the method-lists holder. Each invoke returns a new MutableLiveData whose
 * value stays null until set.
 */
public final class MethodListsLiveFactory extends t_2<MutableLiveData<JusPaymentsMethodListsData>> implements a_2<MutableLiveData<JusPaymentsMethodListsData>> {
    public static final MethodListsLiveFactory INSTANCE = new MethodListsLiveFactory();

    public MethodListsLiveFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final MutableLiveData<JusPaymentsMethodListsData> invoke() {
        return new MutableLiveData<>();
    }
}
