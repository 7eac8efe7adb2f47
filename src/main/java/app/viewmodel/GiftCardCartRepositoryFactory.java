package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.GiftCardCartRepository;

/**
 * Returns GiftCardCartRepository, the type that getGiftCardRepository in ProductAddToCartViewModel
 * casts to.
 */
public final class GiftCardCartRepositoryFactory extends Lambda<GiftCardCartRepository>
        implements Function0<GiftCardCartRepository> {
    public static final GiftCardCartRepositoryFactory INSTANCE = new GiftCardCartRepositoryFactory();

    public GiftCardCartRepositoryFactory() {
        super(0);
    }

    @Override
    public final GiftCardCartRepository invoke() {
        return new GiftCardCartRepository();
    }
}
