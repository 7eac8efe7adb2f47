/*
 * Factory run by AddressListViewModel's readerLazy on first access. The stateless INSTANCE is
 * shared, each invoke builds a new GetAddressesRepository, and super(0) declares zero parameters.
 */
package app.address.viewmodel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import repository.GetAddressesRepository;

public final class AddressReaderInitializer extends Lambda<GetAddressesRepository> implements Function0<GetAddressesRepository> {
    public static final AddressReaderInitializer INSTANCE = new AddressReaderInitializer();

    public AddressReaderInitializer() {
        super(0);
    }

    @Override
    public final GetAddressesRepository invoke() {
        return new GetAddressesRepository();
    }
}
