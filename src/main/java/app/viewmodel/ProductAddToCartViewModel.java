/*
 * Adds products to the cart in four shapes: single, with a gift card, with swatches and with a
 * kit. Each shape goes through its own repository, and the method returns that repository's
 * CartDetailResponse LiveData. Every public method null-checks its argument, forces its Lazy
 * through a getter and forwards the request unchanged. It uses the same repository types as the
 * add methods of CartProductViewModel, but through separate factory classes and its own Lazy
 * fields, so its repositories are its own instances.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import repository.GiftCardRepository;
import repository.KitRepository;
import repository.SingleProductRepository;
import repository.SwatchesRepository;

/** ProductAddToCartViewModel adds single products, gift cards, swatches and kits to the cart. */
public final class ProductAddToCartViewModel extends ViewModel {
    /**
     * Field names mirror CartProductViewModel, whose repositories these hold too, built by the
     * *CartRepository factories. The casts in the getters depend on that.
     */
    public final Lazy singleProductRepository =
            LazyKt.lazy(SingleProductCartRepositoryFactory.INSTANCE);
    /**
     * Each getter casts getValue() to the type its factory returns. A factory with a different
     * return type would make the first getter call throw ClassCastException.
     */
    public final Lazy giftCardRepository = LazyKt.lazy(GiftCardCartRepositoryFactory.INSTANCE);
    public final Lazy swatchesRepository =
            LazyKt.lazy(SwatchesCartRepositoryFactory.INSTANCE);
    public final Lazy kitRepository = LazyKt.lazy(KitCartRepositoryFactory.INSTANCE);

    /**
     * The first call runs SingleProductCartRepositoryFactory.invoke, and later calls return that
     * cached repository.
     */
    public final SingleProductRepository getSingleProductRepository() {
        return (SingleProductRepository) singleProductRepository.getValue();
    }

    public final GiftCardRepository getGiftCardRepository() {
        return (GiftCardRepository) giftCardRepository.getValue();
    }

    public final SwatchesRepository getSwatchesRepository() {
        return (SwatchesRepository) swatchesRepository.getValue();
    }

    public final KitRepository getKitRepository() {
        return (KitRepository) kitRepository.getValue();
    }

    public final LiveData<CartDetailResponse> addProductWithGiftCard(ProductWithGiftCard productWithGiftCard) {
        Intrinsics.checkNotNullParameter(productWithGiftCard, "productWithGiftCard");
        return getGiftCardRepository().request(productWithGiftCard);
    }

    public final LiveData<CartDetailResponse> addProductWithSwatches(ProductWithSwatches productWithSwatches) {
        Intrinsics.checkNotNullParameter(productWithSwatches, "productWithSwatches");
        return getSwatchesRepository().request(productWithSwatches);
    }

    public final LiveData<CartDetailResponse> addProductWithKit(ProductWithKit productWithKit) {
        Intrinsics.checkNotNullParameter(productWithKit, "productWithKit");
        return getKitRepository().request(productWithKit);
    }

    /**
     * Takes the same SingleProduct input as CartProductViewModel.addSingleProduct but sends it
     * through SingleProductRepository instead.
     */
    public final LiveData<CartDetailResponse> addSingleProduct(SingleProduct singleProduct) {
        // This check runs before the lazy getter, so a null argument fails without creating
        // SingleProductRepository.
        Intrinsics.checkNotNullParameter(singleProduct, "singleProduct");
        return getSingleProductRepository().request(singleProduct);
    }
}
