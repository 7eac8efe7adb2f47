/*
 * Factory behind AddressFormViewModel's guestCheckoutRepositoryLazy, so the repository is built
 * only when saveGuestAddress first needs it. INSTANCE is stateless and shared, and each invoke
 * returns a new GuestCheckoutRepository.
 */
package app.address.viewmodel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import guestcheckout.GuestCheckoutRepository;

public final class GuestCheckoutRepositoryInitializer extends Lambda<GuestCheckoutRepository> implements Function0<GuestCheckoutRepository> {
    public static final GuestCheckoutRepositoryInitializer INSTANCE = new GuestCheckoutRepositoryInitializer();

    public GuestCheckoutRepositoryInitializer() {
        super(0);
    }

    @Override
    public final GuestCheckoutRepository invoke() {
        return new GuestCheckoutRepository();
    }
}
