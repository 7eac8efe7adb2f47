/*
 * Factory behind AddressEditViewModel's createRepositoryLazy, run once per view model on the first
 * getCreateRepository call. invoke returns a new UpdateAddressRepository, and the shared INSTANCE
 * keeps no state.
 */
package app.address.viewmodel;

import repository.UpdateAddressRepository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreateRepositoryInitializer extends Lambda<UpdateAddressRepository> implements Function0<UpdateAddressRepository> {
    public static final CreateRepositoryInitializer INSTANCE = new CreateRepositoryInitializer();

    public CreateRepositoryInitializer() {
        super(0);
    }

    @Override
    public final UpdateAddressRepository invoke() {
        return new UpdateAddressRepository();
    }
}
