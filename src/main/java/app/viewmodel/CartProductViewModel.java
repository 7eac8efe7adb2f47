/*
 * Routes add-to-cart and out-of-stock removal requests to six repositories, one for each request
 * shape. Each public method first null-checks its argument, which fails with an exception naming
 * the parameter. It then gets its repository through a getter that forces a per-ViewModel Lazy and
 * casts the result, and it returns the repository's LiveData unchanged. There are two removal
 * paths with the same RemoveOOS input and CartDetailResponse output: one goes through
 * RemoveOosRepository and the other through OosService.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CartDetailResponse;
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard;
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit;
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches;
import com.app.sugarcosmetics.entity.addtocart.SingleProduct;
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import repository.GiftCardRepository;
import repository.KitRepository;
import repository.OosService;
import repository.RemoveOosRepository;
import repository.SingleProductRepository;
import repository.SwatchesRepository;

/** CartProductViewModel adds products to the cart and removes out-of-stock items from it. */
public final class CartProductViewModel extends ViewModel {
    /**
     * Each Lazy runs its factory at most once, on the first read, so a repository is not built
     * until its Lazy is first read, which in this class happens in its getter.
     */
    public final Lazy singleProductRepository = LazyKt.lazy(SingleProductRepositoryFactory.INSTANCE);
    public final Lazy giftCardRepository = LazyKt.lazy(GiftCardRepositoryFactory.INSTANCE);
    public final Lazy kitRepository = LazyKt.lazy(KitRepositoryFactory.INSTANCE);
    public final Lazy swatchesRepository = LazyKt.lazy(SwatchesRepositoryFactory.INSTANCE);
    /**
     * Built by RemoveOosAltRepositoryFactory, which yields OosService, and
     * getRemoveOosAltRepository casts to that same type, so the two must stay in step.
     */
    public final Lazy removeOosAltRepository =
            LazyKt.lazy(RemoveOosAltRepositoryFactory.INSTANCE);
    public final Lazy removeOosRepository = LazyKt.lazy(RemoveOosRepositoryFactory.INSTANCE);

    public final RemoveOosRepository getRemoveOosRepository() {
        return (RemoveOosRepository) removeOosRepository.getValue();
    }

    /**
     * The null check runs before the Lazy is read, so a null argument does not build the
     * repository.
     */
    public final LiveData<CartDetailResponse> removeOutOfStock(RemoveOOS removeOOS) {
        Intrinsics.checkNotNullParameter(removeOOS, "removeOOS");
        return getRemoveOosRepository().request(removeOOS);
    }

    public final GiftCardRepository getGiftCardRepository() {
        return (GiftCardRepository) giftCardRepository.getValue();
    }

    public final KitRepository getKitRepository() {
        return (KitRepository) kitRepository.getValue();
    }

    public final SwatchesRepository getSwatchesRepository() {
        return (SwatchesRepository) swatchesRepository.getValue();
    }

    public final SingleProductRepository getSingleProductRepository() {
        return (SingleProductRepository) singleProductRepository.getValue();
    }

    public final OosService getRemoveOosAltRepository() {
        return (OosService) removeOosAltRepository.getValue();
    }

    public final LiveData<CartDetailResponse> addProductWithGiftCard(ProductWithGiftCard productWithGiftCard) {
        Intrinsics.checkNotNullParameter(productWithGiftCard, "productWithGiftCard");
        return getGiftCardRepository().request(productWithGiftCard);
    }

    /**
     * Takes the same input and returns the same result type as removeOutOfStock, so the method the
     * caller picks decides whether OosService or RemoveOosRepository handles the request.
     */
    public final LiveData<CartDetailResponse> removeOutOfStockAlt(RemoveOOS removeOOS) {
        Intrinsics.checkNotNullParameter(removeOOS, "removeOOS");
        return getRemoveOosAltRepository().request(removeOOS);
    }

    public final LiveData<CartDetailResponse> addProductWithKit(ProductWithKit productWithKit) {
        Intrinsics.checkNotNullParameter(productWithKit, "productWithKit");
        return getKitRepository().request(productWithKit);
    }

    public final LiveData<CartDetailResponse> addProductWithSwatches(ProductWithSwatches productWithSwatches) {
        Intrinsics.checkNotNullParameter(productWithSwatches, "productWithSwatches");
        return getSwatchesRepository().request(productWithSwatches);
    }

    /**
     * A SingleProduct sent here goes to SingleProductRepository, not to the ProductCartRepository
     * that HomeViewModel uses for the same input type.
     */
    public final LiveData<CartDetailResponse> addSingleProduct(SingleProduct singleProduct) {
        Intrinsics.checkNotNullParameter(singleProduct, "singleProduct");
        return getSingleProductRepository().request(singleProduct);
    }
}
