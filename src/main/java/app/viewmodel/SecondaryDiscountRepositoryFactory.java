/*
 * Builds a new SecondaryDiscountRepository on each call. DiscountViewModel keeps it in a lazy
 * separate from DiscountRepository, so calling only applyDiscount does not create this one, and
 * the reverse holds too.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.SecondaryDiscountRepository;

public final class SecondaryDiscountRepositoryFactory extends Lambda<SecondaryDiscountRepository>
        implements Function0<SecondaryDiscountRepository> {
    public static final SecondaryDiscountRepositoryFactory INSTANCE = new SecondaryDiscountRepositoryFactory();

    public SecondaryDiscountRepositoryFactory() {
        super(0);
    }

    @Override
    public final SecondaryDiscountRepository invoke() {
        return new SecondaryDiscountRepository();
    }
}
