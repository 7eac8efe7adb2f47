/*
 * A Parcelable wrapper around one optional cod string, which Cart writes after a presence flag.
 * writeToParcel and createFromParcel each handle just that string, and a null cod reads back as
 * null.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class CartAmountThreshold(
    val cod: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartAmountThreshold> {
        override fun createFromParcel(parcel: Parcel): CartAmountThreshold {
            return CartAmountThreshold(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CartAmountThreshold?> {
            return arrayOfNulls(size)
        }
    }
}
