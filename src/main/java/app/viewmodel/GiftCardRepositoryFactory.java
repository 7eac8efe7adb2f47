/*
 * Makes a new GiftCardRepository each time it runs. CartProductViewModel's giftCardRepository lazy
 * calls it once and caches the result for addProductWithGiftCard.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.GiftCardRepository;

public final class GiftCardRepositoryFactory extends Lambda<GiftCardRepository>
        implements Function0<GiftCardRepository> {
    public static final GiftCardRepositoryFactory INSTANCE = new GiftCardRepositoryFactory();

    public GiftCardRepositoryFactory() {
        super(0);
    }

    @Override
    public final GiftCardRepository invoke() {
        return new GiftCardRepository();
    }
}
