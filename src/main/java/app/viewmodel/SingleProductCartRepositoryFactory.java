package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.SingleProductCartRepository;

/**
 * Initializer for ProductAddToCartViewModel.singleProductRepository. The lazy calls it once and
 * caches the SingleProductCartRepository.
 */
public final class SingleProductCartRepositoryFactory extends Lambda<SingleProductCartRepository>
        implements Function0<SingleProductCartRepository> {
    public static final SingleProductCartRepositoryFactory INSTANCE = new SingleProductCartRepositoryFactory();

    public SingleProductCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final SingleProductCartRepository invoke() {
        return new SingleProductCartRepository();
    }
}
