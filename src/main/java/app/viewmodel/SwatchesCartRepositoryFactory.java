package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.SwatchesCartRepository;

/**
 * Makes a new SwatchesCartRepository per invoke, so each ProductAddToCartViewModel owns its own
 * instance.
 */
public final class SwatchesCartRepositoryFactory extends Lambda<SwatchesCartRepository>
        implements Function0<SwatchesCartRepository> {
    public static final SwatchesCartRepositoryFactory INSTANCE = new SwatchesCartRepositoryFactory();

    public SwatchesCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final SwatchesCartRepository invoke() {
        return new SwatchesCartRepository();
    }
}
