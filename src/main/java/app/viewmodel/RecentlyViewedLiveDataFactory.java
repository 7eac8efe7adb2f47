/*
 * Creates an empty MutableLiveData for a list of recently viewed products and serves as the Lazy
 * initializer of HomeViewModel.recentlyViewedLiveData. Until something posts a list, observers see
 * no value and getValue returns null.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class RecentlyViewedLiveDataFactory
        extends Lambda<MutableLiveData<List<? extends RecentlyViewedProduct>>>
        implements Function0<MutableLiveData<List<? extends RecentlyViewedProduct>>> {
    public static final RecentlyViewedLiveDataFactory INSTANCE = new RecentlyViewedLiveDataFactory();

    public RecentlyViewedLiveDataFactory() {
        super(0);
    }

    @Override
    public final MutableLiveData<List<? extends RecentlyViewedProduct>> invoke() {
        return new MutableLiveData<>();
    }
}
