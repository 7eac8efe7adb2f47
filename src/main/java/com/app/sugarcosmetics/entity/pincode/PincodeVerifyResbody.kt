/*
 * Parcels a pincode's COD value, an Int that is kept nullable.
 */
package com.app.sugarcosmetics.entity.pincode

import android.os.Parcel
import android.os.Parcelable

data class PincodeVerifyResbody(
    val pincode_cod: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue tags the value's type and marks null, so readValue returns either null or an
        // Int for the cast in createFromParcel.
        out.writeValue(pincode_cod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PincodeVerifyResbody> {
        override fun createFromParcel(parcel: Parcel): PincodeVerifyResbody {
            return PincodeVerifyResbody(
                parcel.readValue(Int::class.java.classLoader) as Int?
            )
        }

        override fun newArray(size: Int): Array<PincodeVerifyResbody?> {
            return arrayOfNulls(size)
        }
    }
}
