/*
 * Parcels one product variant: its id, title, price, compared price, stock, dispatch details and
 * image links. Nullable numbers go through writeValue and readValue, which keep null apart from
 * zero. createFromParcel reads each field in the order writeToParcel wrote it.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable

data class Variants(
    val id: Long? = null,
    val title: String? = null,
    val price: Double? = null,
    val compare_at_price: String? = null,
    val inventory_quantity: Int? = null,
    val dispatch_label: String? = null,
    val dispatch_date: String? = null,
    val images: ArrayList<String>? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeString(title)
        out.writeValue(price)
        out.writeString(compare_at_price)
        out.writeValue(inventory_quantity)
        out.writeString(dispatch_label)
        out.writeString(dispatch_date)
        // writeStringList writes a null list as null, and createStringArrayList rebuilds it as an
        // ArrayList, which matches the images type.
        out.writeStringList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Variants> {
        override fun createFromParcel(parcel: Parcel): Variants {
            return Variants(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Variants?> {
            return arrayOfNulls(size)
        }
    }
}
