/*
 * Holds an address edit form's values in observable fields and turns them into an update request.
 * A screen writes the MutableLiveData fields, directly or through the getters, and calls
 * setAddress with the address being edited. It then calls updateAddress, which reads every field's
 * current value and builds a new Address that carries the stored address's id. That Address goes
 * to an update repository, which is created lazily on first use, and its returned LiveData goes
 * back to the caller.
 */
package app.address.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import repository.UpdateAddressRepository;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.address.CreateAddressReponse;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddressEditViewModel extends ViewModel {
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
    public MutableLiveData<Boolean> isDefault = new MutableLiveData<>();
    public MutableLiveData<CreateAddressReponse> createdAddress = new MutableLiveData<>();
    /**
     * updateAddress reads only the id from this object, so callers set it through setAddress
     * before updating. Otherwise the id of a freshly constructed Address is sent.
     */
    public Address address = new Address();
    /**
     * Kotlin lazy holder: CreateRepositoryInitializer runs on the first getValue call and the same
     * repository is returned afterwards for this view model.
     */
    public final Lazy createRepositoryLazy = LazyKt.lazy(CreateRepositoryInitializer.INSTANCE);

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

    public final MutableLiveData<String> getFirstName() {
        return this.firstName;
    }

    public final MutableLiveData<String> getPhone() {
        return this.phone;
    }

    public final MutableLiveData<String> getArea() {
        return this.area;
    }

    public final MutableLiveData<String> getLocality() {
        return this.locality;
    }

    public final MutableLiveData<Boolean> getIsDefault() {
        return this.isDefault;
    }

    public final MutableLiveData<String> getPincode() {
        return this.pincode;
    }

    /**
     * The cast is needed because the Lazy field is raw; the first call here builds the repository.
     */
    public final UpdateAddressRepository getCreateRepository() {
        return (UpdateAddressRepository) this.createRepositoryLazy.getValue();
    }

    public final void setAddress(Address address) {
        // Kotlin's runtime check throws on null, so updateAddress can call getId on the field
        // without a null check.
        Intrinsics.checkNotNullParameter(address, "<set-?>");
        this.address = address;
    }

    public final LiveData<CreateAddressReponse> updateAddress(String area) {
        Intrinsics.checkNotNullParameter(area, "area");
        // The second argument joins the passed area and the flat field, for example area "Sector
        // 5" and flat "12B" give "Sector 5, 12B"; Java concatenation turns a null flat into the
        // text "null". Values are read at call time, so fields never set pass null. The area field
        // is also passed separately in the eighth slot, and the stored address's id fills the
        // fourteenth slot.
        Address address = new Address(this.fullName.getValue(), area + ", " + this.flat.getValue(), this.landmark.getValue(), this.street.getValue(),
                this.isDefault.getValue(), this.firstName.getValue(), this.phone.getValue(),
                this.area.getValue(), this.pincode.getValue(), this.locality.getValue(),
                this.lastName.getValue(), null, this.addressLine.getValue(), this.address.getId(), null, null,
                null);
        // Each call sends a new request; the caller observes the LiveData the repository returns.
        return getCreateRepository().request(address);
    }
}
