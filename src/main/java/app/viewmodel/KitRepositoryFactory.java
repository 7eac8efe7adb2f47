/*
 * Returns a new KitRepository on each invoke for CartProductViewModel.kitRepository.
 * KitCartRepositoryFactory builds the same type for ProductAddToCartViewModel.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.KitRepository;

public final class KitRepositoryFactory extends Lambda<KitRepository> implements Function0<KitRepository> {
    public static final KitRepositoryFactory INSTANCE = new KitRepositoryFactory();

    public KitRepositoryFactory() {
        super(0);
    }

    @Override
    public final KitRepository invoke() {
        return new KitRepository();
    }
}
