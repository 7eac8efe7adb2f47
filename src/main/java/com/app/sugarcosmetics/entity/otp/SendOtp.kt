/*
 * Parcels the phone number an OTP is sent to, as one nullable string.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

data class SendOtp(
    val phone_no: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // phone_no is the only field, so createFromParcel's single readString stays in step with
        // this write. Any new field must be written and read at the same place in both methods.
        out.writeString(phone_no)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendOtp> {
        override fun createFromParcel(parcel: Parcel): SendOtp {
            return SendOtp(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SendOtp?> {
            return arrayOfNulls(size)
        }
    }
}
