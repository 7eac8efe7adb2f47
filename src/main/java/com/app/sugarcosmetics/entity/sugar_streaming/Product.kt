/*
 * A product listed in a UserFeed's products, made Parcelable so UserFeed can write it as a typed
 * list. Unlike the catalog Product it has no nested objects: text uses writeString, the boxed Ints
 * and sugar_options use writeValue, and images uses writeStringList. createFromParcel reads the
 * same fields in the same order, so moving one call misaligns every field after it.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class Product(
    val product_id: String? = null,
    val variant_id: String? = null,
    val title: String? = null,
    val variant_title: String? = null,
    val productCategory: String? = null,
    val product_price: String? = null,
    val compare_at_price: String? = null,
    val sugar_type: Int? = null,
    val inventory_quantity: Int? = null,
    val sugar_options: ArrayList<*>? = null,
    val image: String? = null,
    val images: ArrayList<String>? = null,
    val tags: String? = null,
    val handle: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(product_id)
        out.writeString(variant_id)
        out.writeString(title)
        out.writeString(variant_title)
        out.writeString(productCategory)
        out.writeString(product_price)
        out.writeString(compare_at_price)
        out.writeValue(sugar_type)
        out.writeValue(inventory_quantity)
        // writeValue can write sugar_options only if its elements are types Parcel supports;
        // anything else throws at write time.
        out.writeValue(sugar_options)
        out.writeString(image)
        // writeStringList writes -1 for a null list, which createStringArrayList reads back as
        // null.
        out.writeStringList(images)
        out.writeString(tags)
        out.writeString(handle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads product_id first and handle last, mirroring writeToParcel exactly.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Product::class.java.classLoader) as ArrayList<*>?,
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
