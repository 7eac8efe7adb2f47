/*
 * Backs an address entry form used by both the saved-address and the guest paths. A screen writes
 * field values into MutableLiveData holders. buildAddress, buildGuestAddress and saveAddress
 * snapshot those values with getValue into request objects. Four repositories sit behind Lazy
 * holders, so each is built only when a method first needs it and is then kept for the view
 * model's life. saveAddress sends a new Address with no id to the create repository;
 * saveGuestAddress sends a GuestAddress tagged with the analytics user id; the two fetch methods
 * return repository LiveData directly.
 */
package app.address.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.addresscreen.repository.PincodeDetailRepository;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;
import com.app.sugarcosmetics.entity.address.PincodeResponse;
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress;
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse;

import repository.CreateAddressRepository;

import kotlin.jvm.internal.Intrinsics;

import analytics.Analytics;

import kotlin.Lazy;
import kotlin.LazyKt;

import guestcheckout.GuestCheckoutRepository;
import guestcheckout.GuestDetailsRepository;

public final class AddressFormViewModel extends ViewModel {
    public MutableLiveData<String> firstName = new MutableLiveData<>();
    public MutableLiveData<String> lastName = new MutableLiveData<>();
    public MutableLiveData<String> phone = new MutableLiveData<>();
    public MutableLiveData<String> alternatePhone = new MutableLiveData<>();
    public MutableLiveData<String> fullName = new MutableLiveData<>();
    public MutableLiveData<String> email = new MutableLiveData<>();
    public MutableLiveData<String> flat = new MutableLiveData<>();
    public MutableLiveData<String> street = new MutableLiveData<>();
    public MutableLiveData<String> landmark = new MutableLiveData<>();
    public MutableLiveData<String> city = new MutableLiveData<>();
    public MutableLiveData<String> pincode = new MutableLiveData<>();
    public MutableLiveData<String> state = new MutableLiveData<>();
    public MutableLiveData<String> addressLine = new MutableLiveData<>();
    public MutableLiveData<String> country = new MutableLiveData<>();
    public MutableLiveData<String> locality = new MutableLiveData<>();
    public MutableLiveData<String> company = new MutableLiveData<>();
    public MutableLiveData<String> area = new MutableLiveData<>();
    public MutableLiveData<String> addressType = new MutableLiveData<>();
    public MutableLiveData<String> tag = new MutableLiveData<>();
    /**
     * Only buildGuestAddress reads this field; neither Address built here has a slot filled from
     * it.
     */
    public MutableLiveData<String> instructions = new MutableLiveData<>();
    public MutableLiveData<Boolean> isDefault = new MutableLiveData<>();
    public MutableLiveData<CreateAddressReponse> createdAddress = new MutableLiveData<>();
    /**
     * Each Lazy runs its initializer once, on the first getValue call, and returns that instance
     * afterwards; the typed getters below cast the result.
     */
    public final Lazy createAddressRepositoryLazy = LazyKt.lazy(AddressRepositoryInitializer.INSTANCE);
    public final Lazy pincodeRepositoryLazy = LazyKt.lazy(PincodeRepositoryInitializer.INSTANCE);
    public final Lazy guestDetailsRepositoryLazy = LazyKt.lazy(GuestDetailsRepositoryInitializer.INSTANCE);
    public final Lazy guestCheckoutRepositoryLazy = LazyKt.lazy(GuestCheckoutRepositoryInitializer.INSTANCE);


    /**
     * Takes no input; what gets loaded is decided entirely by the guest details repository.
     */
    public final LiveData<GuestDetailsResponse> fetchGuestDetails() {
        return getGuestDetailsRepository().request();
    }

    public final MutableLiveData<String> getPhone() {
        return this.phone;
    }

    public final MutableLiveData<String> getArea() {
        return this.area;
    }

    /**
     * The string goes to the pincode repository as given, with no null check in this method.
     */
    public final LiveData<PincodeResponse> fetchPincodeDetails(String str) {
        return getPincodeRepository().request(str);
    }

    public final MutableLiveData<String> getLocality() {
        return this.locality;
    }

    public final PincodeDetailRepository getPincodeRepository() {
        return (PincodeDetailRepository) this.pincodeRepositoryLazy.getValue();
    }

    public final MutableLiveData<Boolean> getIsDefault() {
        return this.isDefault;
    }

    public final MutableLiveData<String> getPincode() {
        return this.pincode;
    }

    public final Address buildAddress() {
        // Uses the same slot order as saveAddress, but flat is kept alone and nothing is sent. The
        // id slot and the other literal slots are null.
        return new Address(this.fullName.getValue(), this.flat.getValue(), this.landmark.getValue(), this.street.getValue(),
                this.isDefault.getValue(), this.firstName.getValue(), this.phone.getValue(),
                this.area.getValue(), this.pincode.getValue(), this.locality.getValue(),
                this.lastName.getValue(), null, this.addressLine.getValue(), null, null, null,
                null);
    }

    public final LiveData<GuestDetailsResponse> saveGuestAddress() {
        // The guest address is built at the moment of the call, so later field changes are not
        // part of this request.
        return getGuestCheckoutRepository().request(buildGuestAddress());
    }

    public final GuestAddress buildGuestAddress() {
        // The first argument comes from the Analytics singleton rather than the form; every other
        // argument is a field's current value, null if it was never set.
        return new GuestAddress(Analytics.INSTANCE.getUserId(), this.fullName.getValue(), this.flat.getValue(),
                this.firstName.getValue(), this.lastName.getValue(), this.phone.getValue(), this.area.getValue(),
                this.instructions.getValue(), this.locality.getValue(), this.landmark.getValue(),
                this.pincode.getValue(), this.street.getValue(), this.addressLine.getValue());
    }

    public final LiveData<CreateAddressReponse> saveAddress(String area) {
        // Throws on a null area before any field is read or any repository is created.
        Intrinsics.checkNotNullParameter(area, "area");
        // The flat slot is area + ", " + flat, so "MG Road" with flat "4A" gives "MG Road, 4A",
        // whereas buildAddress keeps "4A". The id slot stays null, which is where this differs
        // from AddressEditViewModel.updateAddress.
        Address address = new Address(this.fullName.getValue(), area + ", " + this.flat.getValue(), this.landmark.getValue(), this.street.getValue(),
                this.isDefault.getValue(), this.firstName.getValue(), this.phone.getValue(),
                this.area.getValue(), this.pincode.getValue(), this.locality.getValue(),
                this.lastName.getValue(), null, this.addressLine.getValue(), null, null, null,
                null);

        // The first save creates the create repository through its Lazy; later saves reuse it.
        return getCreateAddressRepository().request(address);
    }

    public final MutableLiveData<String> getFullName() {
        return this.fullName;
    }

    public final MutableLiveData<String> getFlat() {
        return this.flat;
    }

    public final MutableLiveData<String> getLandmark() {
        return this.landmark;
    }

    public final MutableLiveData<String> getAddressLine() {
        return this.addressLine;
    }

    public final CreateAddressRepository getCreateAddressRepository() {
        return (CreateAddressRepository) this.createAddressRepositoryLazy.getValue();
    }

    public final GuestCheckoutRepository getGuestCheckoutRepository() {
        return (GuestCheckoutRepository) this.guestCheckoutRepositoryLazy.getValue();
    }

    public final MutableLiveData<String> getInstructions() {
        return this.instructions;
    }

    public final MutableLiveData<String> getFirstName() {
        return this.firstName;
    }

    public final GuestDetailsRepository getGuestDetailsRepository() {
        return (GuestDetailsRepository) this.guestDetailsRepositoryLazy.getValue();
    }
}
