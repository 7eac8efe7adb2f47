/*
 * Returns a new RemoveGwpRepository on each invoke. RemoveGwpViewModel's lazy calls it on the
 * first removeGwpProduct, so creating the ViewModel alone builds no repository.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.RemoveGwpRepository;

public final class RemoveGwpRepositoryFactory extends Lambda<RemoveGwpRepository>
        implements Function0<RemoveGwpRepository> {
    public static final RemoveGwpRepositoryFactory INSTANCE = new RemoveGwpRepositoryFactory();

    public RemoveGwpRepositoryFactory() {
        super(0);
    }

    @Override
    public final RemoveGwpRepository invoke() {
        return new RemoveGwpRepository();
    }
}
