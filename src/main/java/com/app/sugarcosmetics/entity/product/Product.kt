/*
 * Describes a catalog product with its rating, images and variants, and flattens it into an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order with matching calls, because a mismatch misreads every later field. Boxed numbers go
 * through writeValue and readValue so nulls survive. Single nested objects get a leading 0 or 1
 * presence flag, and lists use the typed-list calls.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.home.Variants

data class Product(
    val id: Long? = null,
    val title: String? = null,
    val product_id: String? = null,
    val product_type: String? = null,
    val handle: String? = null,
    val price: Double? = null,
    val sugar_type: Int? = null,
    var sugar_options: ArrayList<*>? = null,
    val rating: Rating? = null,
    val tags: String? = null,
    val image: Image? = null,
    val images: ArrayList<Image>? = null,
    val variants: ArrayList<Variants>? = null,
    val quantity: Int? = null,
    val is_gwp: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeString(title)
        out.writeString(product_id)
        out.writeString(product_type)
        out.writeString(handle)
        out.writeValue(price)
        out.writeValue(sugar_type)
        // writeValue can write sugar_options only if its elements are types Parcel can marshal;
        // any other element makes it throw.
        out.writeValue(sugar_options)
        // A 0 flag stands for null; a 1 is followed by the rating's own fields, which the reader
        // checks for before calling Rating.CREATOR.
        if (rating == null) out.writeInt(0) else { out.writeInt(1); rating.writeToParcel(out, flags) }
        out.writeString(tags)
        if (image == null) out.writeInt(0) else { out.writeInt(1); image.writeToParcel(out, flags) }
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null rather than an empty list.
        out.writeTypedList(images)
        out.writeTypedList(variants)
        out.writeValue(quantity)
        out.writeValue(is_gwp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Product::class.java.classLoader) as ArrayList<*>?,
                if (parcel.readInt() == 0) null else Rating.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                parcel.createTypedArrayList(Image.CREATOR),
                parcel.createTypedArrayList(Variants.CREATOR),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
