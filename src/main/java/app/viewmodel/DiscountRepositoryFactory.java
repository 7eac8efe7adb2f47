/*
 * Creates DiscountRepository instances for DiscountViewModel.applyDiscount. The lazy wrapper calls
 * invoke once, so a second applyDiscount reuses the first repository.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.DiscountRepository;

public final class DiscountRepositoryFactory extends Lambda<DiscountRepository>
        implements Function0<DiscountRepository> {
    public static final DiscountRepositoryFactory INSTANCE = new DiscountRepositoryFactory();

    public DiscountRepositoryFactory() {
        super(0);
    }

    @Override
    public final DiscountRepository invoke() {
        return new DiscountRepository();
    }
}
