/*
 * Holds the cart count from a server reply, mapped by Gson from the key cart_count, and parcels it
 * as a presence int plus its value.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Resbody(
    @SerializedName("cart_count")
    val cartCount: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable Int: presence flag, then the value
        val cartCount = this.cartCount
        if (cartCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(cartCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody {
            // cartCount=3 parcels as 1,3 and reads back as 3; null parcels as a single 0 and reads
            // back as null.
            return Resbody(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Resbody?> {
            return arrayOfNulls(size)
        }
    }
}
