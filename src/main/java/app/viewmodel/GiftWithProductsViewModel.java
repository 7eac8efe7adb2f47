/*
 * Sends a GiftWithProducts request through GiftRepository and returns the cart LiveData that the
 * repository gives back. The argument is null-checked first. The lazy field then creates the
 * repository on first use and reuses it after that.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import repository.GiftRepository;

/** GiftWithProductsViewModel sends gift-with-products requests and returns the updated cart. */
public final class GiftWithProductsViewModel extends ViewModel {
    public final Lazy giftRepository = LazyKt.lazy(GiftRepositoryFactory.INSTANCE);

    public final LiveData<CartDetailResponse> addGiftWithProducts(GiftWithProducts giftWithProducts) {
        Intrinsics.checkNotNullParameter(giftWithProducts, "giftWithProducts");
        return getGiftRepository().request(giftWithProducts);
    }

    public final GiftRepository getGiftRepository() {
        return (GiftRepository) giftRepository.getValue();
    }
}
