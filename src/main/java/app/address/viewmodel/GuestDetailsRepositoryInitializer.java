/*
 * Factory behind AddressFormViewModel's guestDetailsRepositoryLazy, so the repository is built
 * only when fetchGuestDetails first needs it. INSTANCE is stateless and shared, and each invoke
 * returns a new GuestDetailsRepository.
 */
package app.address.viewmodel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import guestcheckout.GuestDetailsRepository;

public final class GuestDetailsRepositoryInitializer extends Lambda<GuestDetailsRepository> implements Function0<GuestDetailsRepository> {
    public static final GuestDetailsRepositoryInitializer INSTANCE = new GuestDetailsRepositoryInitializer();

    public GuestDetailsRepositoryInitializer() {
        super(0);
    }

    @Override
    public final GuestDetailsRepository invoke() {
        return new GuestDetailsRepository();
    }
}
