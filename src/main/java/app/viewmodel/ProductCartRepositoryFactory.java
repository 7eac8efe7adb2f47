/*
 * Initializer for HomeViewModel.productCartRepository. It returns a new ProductCartRepository,
 * from the repositories package rather than the repository package, which handles single-product
 * add-to-cart from the home screen.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repositories.ProductCartRepository;

public final class ProductCartRepositoryFactory extends Lambda<ProductCartRepository>
        implements Function0<ProductCartRepository> {
    public static final ProductCartRepositoryFactory INSTANCE = new ProductCartRepositoryFactory();

    public ProductCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final ProductCartRepository invoke() {
        return new ProductCartRepository();
    }
}
