/*
 * Invoice amounts stored as strings, plus two nullable Boolean flags, parceled field by field.
 * writeToParcel and createFromParcel use the same nine-field order, so a change to the constructor
 * must be mirrored in both.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

/**
 * The cart's invoice. The add-to-cart reply carries the same object, which
 * ProductAddToCartResponse names AddToCartInvoice.
 */
data class Invoice(
    val total: String? = null,
    val subtotal: String? = null,
    val discount_code: String? = null,
    val discount_price: String? = null,
    val isConvenienceFee: Boolean? = null,
    val codTotal: String? = null,
    val convenienceFee: String? = null,
    val isFreeShipping: Boolean? = null,
    val secondary_discount_code: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(total)
        out.writeString(subtotal)
        out.writeString(discount_code)
        out.writeString(discount_price)
        // Booleans use writeValue so that null, true and false all survive the round trip;
        // writeString handles null strings itself.
        out.writeValue(isConvenienceFee)
        out.writeString(codTotal)
        out.writeString(convenienceFee)
        out.writeValue(isFreeShipping)
        out.writeString(secondary_discount_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Invoice> {
        override fun createFromParcel(parcel: Parcel): Invoice {
            // Reads back in write order: isConvenienceFee is the fifth value and isFreeShipping
            // the eighth.
            return Invoice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readString()
            )
        }

        /**
         * The array starts all null for the framework to fill.
         */
        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }
    }
}
