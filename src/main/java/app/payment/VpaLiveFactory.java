package app.payment;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.juspay.JusVPA;

import hy.a_2;

import iy.t_2;

import java.util.ArrayList;

/**
 * Singleton supplier for the VPA holder. Each invoke returns a new MutableLiveData with no initial
 * value.
 */
public final class VpaLiveFactory extends t_2<MutableLiveData<ArrayList<JusVPA>>> implements a_2<MutableLiveData<ArrayList<JusVPA>>> {
    public static final VpaLiveFactory INSTANCE = new VpaLiveFactory();

    public VpaLiveFactory() {
        super(0);
    }

    @Override // hy.a_2
    public final MutableLiveData<ArrayList<JusVPA>> invoke() {
        return new MutableLiveData<>();
    }
}
