/*
 * Builds a fresh CartRepository on each invoke, and CartMainViewModel's Lazy calls it once, so
 * each ViewModel owns one CartRepository.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.CartRepository;

public final class CartRepositoryFactory extends Lambda<CartRepository> implements Function0<CartRepository> {
    public static final CartRepositoryFactory INSTANCE = new CartRepositoryFactory();

    public CartRepositoryFactory() {
        super(0);
    }

    @Override
    public final CartRepository invoke() {
        return new CartRepository();
    }
}
