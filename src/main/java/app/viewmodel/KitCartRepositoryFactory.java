package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.KitCartRepository;

/**
 * A stateless singleton that returns a fresh KitCartRepository each time the lazy asks.
 */
public final class KitCartRepositoryFactory extends Lambda<KitCartRepository>
        implements Function0<KitCartRepository> {
    public static final KitCartRepositoryFactory INSTANCE = new KitCartRepositoryFactory();

    public KitCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final KitCartRepository invoke() {
        return new KitCartRepository();
    }
}
