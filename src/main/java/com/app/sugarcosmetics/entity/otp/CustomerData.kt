package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

/** One of the customers sharing a mobile number, as the customer choice lists them. */
class CustomerData(val email: String? = null) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerData> {
        override fun createFromParcel(parcel: Parcel): CustomerData {
            return CustomerData(parcel.readString())
        }

        override fun newArray(size: Int): Array<CustomerData?> {
            return arrayOfNulls(size)
        }
    }
}
