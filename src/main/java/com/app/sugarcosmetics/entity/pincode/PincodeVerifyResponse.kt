/*
 * A SugarResponse that parcels only its resbody. The inherited SugarResponse fields are not
 * written, so the copy built by CREATOR lacks them.
 */
package com.app.sugarcosmetics.entity.pincode

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PincodeVerifyResponse(
    val resbody: PincodeVerifyResbody? = null
) : SugarResponse(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 marks a null resbody. A 1 is followed by the resbody's own fields, which CREATOR
        // reads back through PincodeVerifyResbody.CREATOR.
        if (resbody == null) out.writeInt(0) else { out.writeInt(1); resbody.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PincodeVerifyResponse> {
        override fun createFromParcel(parcel: Parcel): PincodeVerifyResponse {
            return PincodeVerifyResponse(
                if (parcel.readInt() == 0) null else PincodeVerifyResbody.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PincodeVerifyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
