package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.KitRepository;

/**
 * A stateless singleton that returns a fresh KitRepository each time the lazy asks.
 */
public final class KitCartRepositoryFactory extends Lambda<KitRepository>
        implements Function0<KitRepository> {
    public static final KitCartRepositoryFactory INSTANCE = new KitCartRepositoryFactory();

    public KitCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final KitRepository invoke() {
        return new KitRepository();
    }
}
