/*
 * Supplies a new BestsellerRepository each time it is invoked, and serves as the initializer that
 * CartMainViewModel hands to LazyKt.lazy for its bestsellerRepository field.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.BestsellerRepository;

public final class BestsellerRepositoryFactory extends Lambda<BestsellerRepository>
        implements Function0<BestsellerRepository> {
    public static final BestsellerRepositoryFactory INSTANCE = new BestsellerRepositoryFactory();

    public BestsellerRepositoryFactory() {
        super(0);
    }

    @Override
    public final BestsellerRepository invoke() {
        return new BestsellerRepository();
    }
}
