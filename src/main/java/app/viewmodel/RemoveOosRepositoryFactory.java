/*
 * Supplies RemoveOosRepository for CartProductViewModel.removeOutOfStock, the first of its two
 * out-of-stock removal paths. Each invoke builds a new instance, and the lazy keeps the first one.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.RemoveOosRepository;

public final class RemoveOosRepositoryFactory extends Lambda<RemoveOosRepository>
        implements Function0<RemoveOosRepository> {
    public static final RemoveOosRepositoryFactory INSTANCE = new RemoveOosRepositoryFactory();

    public RemoveOosRepositoryFactory() {
        super(0);
    }

    @Override
    public final RemoveOosRepository invoke() {
        return new RemoveOosRepository();
    }
}
