package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData;

import hy.a_2;

import iy.t_2;

/**
 * Singleton supplier for the draft-order holder. Each invoke returns a new, empty MutableLiveData
 * with no initial value.
 */
public final class DraftOrderLiveFactory extends t_2<MutableLiveData<JusPayDraftOrderData>> implements a_2<MutableLiveData<JusPayDraftOrderData>> {
    public static final DraftOrderLiveFactory INSTANCE = new DraftOrderLiveFactory();

    public DraftOrderLiveFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final MutableLiveData<JusPayDraftOrderData> invoke() {
        return new MutableLiveData<>();
    }
}
