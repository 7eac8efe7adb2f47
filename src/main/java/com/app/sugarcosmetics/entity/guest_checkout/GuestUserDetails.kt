/*
 * Parcels a guest's server-side record as four strings followed by a nested Address. writeToParcel
 * and createFromParcel must handle the fields in the same order, because every read is positional.
 */
package com.app.sugarcosmetics.entity.guest_checkout

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.address.Address

/** A guest as the server keeps it: the id it gave the guest, and the name, phone and address last given. */
data class GuestUserDetails(
    val user_id: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val phone: String? = null,
    val address: Address? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(user_id)
        out.writeString(first_name)
        out.writeString(last_name)
        out.writeString(phone)
        // writeParcelable records the Address class name, so readParcelable needs Address's class
        // loader to rebuild it. A null address is written as null and read back as null.
        out.writeParcelable(address, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuestUserDetails> {
        override fun createFromParcel(parcel: Parcel): GuestUserDetails {
            return GuestUserDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(Address::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<GuestUserDetails?> {
            return arrayOfNulls(size)
        }
    }
}
