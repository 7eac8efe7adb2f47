/*
 * Gives an address list screen two operations: loading addresses for a string key and sending a
 * delete request. Each operation goes to its own repository held in a Lazy. A screen that only
 * lists addresses therefore never builds the delete repository.
 */
package app.address.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.entity.address.DeleteAddress;
import com.app.sugarcosmetics.entity.address.GetAddresses;

import repository.DeleteAddressRepository;
import repository.GetAddressesRepository;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddressListViewModel extends ViewModel {

    public final Lazy readerLazy = LazyKt.lazy(AddressReaderInitializer.INSTANCE);
    public final Lazy writerLazy = LazyKt.lazy(AddressWriterInitializer.INSTANCE);

    public final LiveData<CreateAddressReponse> deleteAddress(DeleteAddress deleteAddress) {
        // Rejects a null request before the delete repository is created.
        Intrinsics.checkNotNullParameter(deleteAddress, "deleteAddress");
        return getWriter().request(deleteAddress);
    }

    public final LiveData<GetAddresses> getAddresses(String str) {
        return getReader().request(str);
    }

    public final DeleteAddressRepository getWriter() {
        return (DeleteAddressRepository) this.writerLazy.getValue();
    }

    public final GetAddressesRepository getReader() {
        return (GetAddressesRepository) this.readerLazy.getValue();
    }
}
