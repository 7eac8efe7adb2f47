package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.SwatchesRepository;

/**
 * Makes a new SwatchesRepository per invoke, so each ProductAddToCartViewModel owns its own
 * instance.
 */
public final class SwatchesCartRepositoryFactory extends Lambda<SwatchesRepository>
        implements Function0<SwatchesRepository> {
    public static final SwatchesCartRepositoryFactory INSTANCE = new SwatchesCartRepositoryFactory();

    public SwatchesCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final SwatchesRepository invoke() {
        return new SwatchesRepository();
    }
}
