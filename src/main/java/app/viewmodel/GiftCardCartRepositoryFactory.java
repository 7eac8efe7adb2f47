/*
 * Initializer for ProductAddToCartViewModel.giftCardRepository. It builds the same
 * GiftCardRepository type as GiftCardRepositoryFactory, but each ViewModel's Lazy calls its own
 * factory, so the two ViewModels hold separate instances.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.GiftCardRepository;

/**
 * Returns GiftCardRepository, the type that getGiftCardRepository in ProductAddToCartViewModel
 * casts to.
 */
public final class GiftCardCartRepositoryFactory extends Lambda<GiftCardRepository>
        implements Function0<GiftCardRepository> {
    public static final GiftCardCartRepositoryFactory INSTANCE = new GiftCardCartRepositoryFactory();

    public GiftCardCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final GiftCardRepository invoke() {
        return new GiftCardRepository();
    }
}
