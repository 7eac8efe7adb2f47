/*
 * Initializer for CartProductViewModel.singleProductRepository. Each invoke yields a new
 * SingleProductRepository, and super(0) declares the zero arity that Function0 requires.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.SingleProductRepository;

public final class SingleProductRepositoryFactory extends Lambda<SingleProductRepository>
        implements Function0<SingleProductRepository> {
    public static final SingleProductRepositoryFactory INSTANCE = new SingleProductRepositoryFactory();

    public SingleProductRepositoryFactory() {
        super(0);
    }

    @Override
    public final SingleProductRepository invoke() {
        return new SingleProductRepository();
    }
}
