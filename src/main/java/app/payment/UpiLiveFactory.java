package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusUPI;

import hy.a_2;

import iy.t_2;

import java.util.ArrayList;

/**
 * Singleton supplier for the UPI-apps holder. Each invoke returns a new MutableLiveData with no
 * initial value.
 */
public final class UpiLiveFactory extends t_2<MutableLiveData<ArrayList<JusUPI>>> implements a_2<MutableLiveData<ArrayList<JusUPI>>> {
    public static final UpiLiveFactory INSTANCE = new UpiLiveFactory();

    public UpiLiveFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final MutableLiveData<ArrayList<JusUPI>> invoke() {
        return new MutableLiveData<>();
    }
}
