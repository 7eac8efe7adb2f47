/*
 * Returns a new SingleProductRepository on each invoke, as SingleProductRepositoryFactory does.
 * Because every ProductAddToCartViewModel has its own Lazy, each such ViewModel gets its own
 * repository, separate from CartProductViewModel's.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.SingleProductRepository;

/**
 * Initializer for ProductAddToCartViewModel.singleProductRepository. The lazy calls it once and
 * caches the SingleProductRepository.
 */
public final class SingleProductCartRepositoryFactory extends Lambda<SingleProductRepository>
        implements Function0<SingleProductRepository> {
    public static final SingleProductCartRepositoryFactory INSTANCE = new SingleProductCartRepositoryFactory();

    public SingleProductCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final SingleProductRepository invoke() {
        return new SingleProductRepository();
    }
}
