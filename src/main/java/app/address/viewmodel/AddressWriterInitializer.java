/*
 * Factory behind AddressListViewModel's writerLazy, run once per view model on the first delete.
 * INSTANCE is shared and stateless, and invoke builds a new DeleteAddressRepository.
 */
package app.address.viewmodel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import repository.DeleteAddressRepository;

public final class AddressWriterInitializer extends Lambda<DeleteAddressRepository> implements Function0<DeleteAddressRepository> {
    public static final AddressWriterInitializer INSTANCE = new AddressWriterInitializer();

    public AddressWriterInitializer() {
        super(0);
    }

    @Override
    public final DeleteAddressRepository invoke() {
        return new DeleteAddressRepository();
    }
}
