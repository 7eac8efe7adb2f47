/*
 * Supplies CustomerCareViewModel's Lazy with a new CustomerCareRepository. Calling super(0) gives
 * the Kotlin Lambda base an arity of zero, which matches Function0, whose invoke takes no
 * arguments.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.CustomerCareRepository;

public final class CustomerCareRepositoryFactory extends Lambda<CustomerCareRepository>
        implements Function0<CustomerCareRepository> {
    public static final CustomerCareRepositoryFactory INSTANCE = new CustomerCareRepositoryFactory();

    public CustomerCareRepositoryFactory() {
        super(0);
    }

    @Override
    public final CustomerCareRepository invoke() {
        return new CustomerCareRepository();
    }
}
