/*
 * Parcels four nullable strings naming a payment mode, sub-mode, offer and display name. The reads
 * are positional, so writeToParcel and createFromParcel must keep one order; a swap would silently
 * mix the values.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class PaymentModeData(
    val paymentMode: String? = null,
    val subPaymentMode: String? = null,
    val offerId: String? = null,
    val paymentName: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentMode)
        out.writeString(subPaymentMode)
        out.writeString(offerId)
        out.writeString(paymentName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentModeData> {
        override fun createFromParcel(parcel: Parcel): PaymentModeData {
            // Reads the strings in the order they were written: mode, sub-mode, offer id, name.
            return PaymentModeData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentModeData?> {
            return arrayOfNulls(size)
        }
    }
}
