/*
 * Produces GiftRepository instances for GiftWithProductsViewModel. The singleton holds no state
 * and can be shared, while each repository it returns belongs to one ViewModel's Lazy.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.GiftRepository;

public final class GiftRepositoryFactory extends Lambda<GiftRepository> implements Function0<GiftRepository> {
    public static final GiftRepositoryFactory INSTANCE = new GiftRepositoryFactory();

    public GiftRepositoryFactory() {
        super(0);
    }

    @Override
    public final GiftRepository invoke() {
        return new GiftRepository();
    }
}
