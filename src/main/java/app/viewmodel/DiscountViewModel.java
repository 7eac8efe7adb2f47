/*
 * Sends a Discount to one of two repositories and returns the resulting cart as LiveData.
 * applyDiscount goes to DiscountRepository and applyDiscountSecondary goes to
 * SecondaryDiscountRepository. Both take the same Discount type and produce a CartDetailResponse,
 * so the method the caller chooses is the only thing that selects the path. Each repository is
 * created lazily on its first use.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.Discount;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import repository.DiscountRepository;
import repository.SecondaryDiscountRepository;

/** DiscountViewModel sends discount requests and returns the updated cart. */
public final class DiscountViewModel extends ViewModel {
    public final Lazy discountRepository = LazyKt.lazy(DiscountRepositoryFactory.INSTANCE);
    public final Lazy secondaryDiscountRepository =
            LazyKt.lazy(SecondaryDiscountRepositoryFactory.INSTANCE);

    /**
     * A null discount is rejected before the secondary repository is created.
     */
    public final LiveData<CartDetailResponse> applyDiscountSecondary(Discount discount) {
        Intrinsics.checkNotNullParameter(discount, "discount");
        return getSecondaryDiscountRepository().request(discount);
    }

    public final SecondaryDiscountRepository getSecondaryDiscountRepository() {
        return (SecondaryDiscountRepository) secondaryDiscountRepository.getValue();
    }

    public final DiscountRepository getDiscountRepository() {
        return (DiscountRepository) discountRepository.getValue();
    }

    public final LiveData<CartDetailResponse> applyDiscount(Discount discount) {
        Intrinsics.checkNotNullParameter(discount, "discount");
        return getDiscountRepository().request(discount);
    }
}
