/*
 * Factory run by AddressFormViewModel's createAddressRepositoryLazy on first access. INSTANCE
 * holds no state and is shared. Each invoke builds a new CreateAddressRepository, and super(0)
 * sets arity zero.
 */
package app.address.viewmodel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import repository.CreateAddressRepository;

public final class AddressRepositoryInitializer extends Lambda<CreateAddressRepository> implements Function0<CreateAddressRepository> {
    public static final AddressRepositoryInitializer INSTANCE = new AddressRepositoryInitializer();

    public AddressRepositoryInitializer() {
        super(0);
    }

    @Override
    public final CreateAddressRepository invoke() {
        return new CreateAddressRepository();
    }
}
