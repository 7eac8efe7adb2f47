/*
 * Removes a GWP product by passing a RemoveGWPProduct to RemoveGwpRepository and returning the
 * updated cart as LiveData. The argument is null-checked before the lazy repository is read. The
 * repository is then created once and reused for later removals.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import repository.RemoveGwpRepository;

/** RemoveGwpViewModel removes a GWP product from the cart. */
public final class RemoveGwpViewModel extends ViewModel {
    public final Lazy removeGwpRepository = LazyKt.lazy(RemoveGwpRepositoryFactory.INSTANCE);

    public final RemoveGwpRepository getRemoveGwpRepository() {
        return (RemoveGwpRepository) removeGwpRepository.getValue();
    }

    public final LiveData<CartDetailResponse> removeGwpProduct(RemoveGWPProduct product) {
        Intrinsics.checkNotNullParameter(product, "product");
        return getRemoveGwpRepository().request(product);
    }
}
