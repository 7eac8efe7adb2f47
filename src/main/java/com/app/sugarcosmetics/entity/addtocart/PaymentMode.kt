/*
 * Parcels a payment mode choice: a nullable offers flag, a removed coupon amount and nested mode
 * data. writeToParcel and CREATOR handle the fields in the same order.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class PaymentMode(
    val razorpay_offers: Boolean? = null,
    val removed_coupon_amt: String? = null,
    val data: PaymentModeData? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(razorpay_offers)
        out.writeString(removed_coupon_amt)
        // A 0 or 1 marker comes before the nested data so that createFromParcel knows whether to
        // read it. This order must match the reads there.
        if (data == null) out.writeInt(0) else { out.writeInt(1); data.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMode> {
        override fun createFromParcel(parcel: Parcel): PaymentMode {
            return PaymentMode(
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else PaymentModeData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PaymentMode?> {
            return arrayOfNulls(size)
        }
    }
}
