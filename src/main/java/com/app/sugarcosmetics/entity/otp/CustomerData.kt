package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

class CustomerData : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nothing to write: the class has no fields.
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerData> {
        override fun createFromParcel(parcel: Parcel): CustomerData {
            return CustomerData()
        }

        override fun newArray(size: Int): Array<CustomerData?> {
            return arrayOfNulls(size)
        }
    }
}
