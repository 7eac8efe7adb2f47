/*
 * Creates SwatchesRepository instances for CartProductViewModel.addProductWithSwatches. The
 * INSTANCE holds no state and is shared, while each repository it creates belongs to one
 * ViewModel's lazy.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.SwatchesRepository;

public final class SwatchesRepositoryFactory extends Lambda<SwatchesRepository>
        implements Function0<SwatchesRepository> {
    public static final SwatchesRepositoryFactory INSTANCE = new SwatchesRepositoryFactory();

    public SwatchesRepositoryFactory() {
        super(0);
    }

    @Override
    public final SwatchesRepository invoke() {
        return new SwatchesRepository();
    }
}
