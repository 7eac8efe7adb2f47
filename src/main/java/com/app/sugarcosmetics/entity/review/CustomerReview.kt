/*
 * Holds one review (id, rating, title, description, cdt_id, sku and order id) as a Parcelable.
 * writeToParcel and createFromParcel must list the fields in the same order. The id and rating go
 * through writeValue and readValue so a null survives, while the five strings use writeString and
 * readString.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable

data class CustomerReview(
    val review_id: Long? = null,
    val rating: Double? = null,
    val title: String? = null,
    val description: String? = null,
    val cdt_id: String? = null,
    val sku: String? = null,
    val order_id: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(review_id)
        out.writeValue(rating)
        out.writeString(title)
        out.writeString(description)
        out.writeString(cdt_id)
        out.writeString(sku)
        out.writeString(order_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerReview> {
        override fun createFromParcel(parcel: Parcel): CustomerReview {
            // The arguments follow the constructor order, which matches the write order above.
            return CustomerReview(
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomerReview?> {
            return arrayOfNulls(size)
        }
    }
}
