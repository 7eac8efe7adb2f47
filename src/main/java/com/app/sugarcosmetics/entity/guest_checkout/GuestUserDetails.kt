package com.app.sugarcosmetics.entity.guest_checkout

import android.os.Parcel
import android.os.Parcelable

class GuestUserDetails : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nothing to write: the class has no fields.
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuestUserDetails> {
        override fun createFromParcel(parcel: Parcel): GuestUserDetails {
            return GuestUserDetails()
        }

        override fun newArray(size: Int): Array<GuestUserDetails?> {
            return arrayOfNulls(size)
        }
    }
}
