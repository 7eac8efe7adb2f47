/*
 * Returns a new OosService on each invoke. CartProductViewModel's removeOosAltRepository lazy
 * calls it once, and getRemoveOosAltRepository casts the result to OosService.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.OosService;

public final class RemoveOosAltRepositoryFactory extends Lambda<OosService> implements Function0<OosService> {
    public static final RemoveOosAltRepositoryFactory INSTANCE = new RemoveOosAltRepositoryFactory();

    public RemoveOosAltRepositoryFactory() {
        super(0);
    }

    @Override
    public final OosService invoke() {
        return new OosService();
    }
}
