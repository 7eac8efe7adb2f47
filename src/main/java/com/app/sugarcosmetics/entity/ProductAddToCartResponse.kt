/*
 * Models the reply to an add-to-cart call and makes it Parcelable. writeToParcel writes the bag
 * quantity as a flag plus value, then the offer text, then the offer flag as a flag plus 1/0, and
 * finally the invoice's own parcelled form. CREATOR reads that same sequence and hands the rest of
 * the parcel to the invoice's creator.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.addtocart.Invoice as AddToCartInvoice
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ProductAddToCartResponse(
    var bag_quantity: Int? = 0,
    var offerText: String?,
    var isOfferApplied: Boolean? = false,
    val invoice: AddToCartInvoice
) : SugarResponse(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values: presence flag, then the value
        val bag_quantity = this.bag_quantity
        if (bag_quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bag_quantity)
        }
        out.writeString(offerText)
        val isOfferApplied = this.isOfferApplied
        if (isOfferApplied == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // isOfferApplied=true writes 1,1; false writes 1,0; null writes just 0.
            out.writeInt(if (isOfferApplied) 1 else 0)
        }
        invoice.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductAddToCartResponse> {
        override fun createFromParcel(parcel: Parcel): ProductAddToCartResponse {
            return ProductAddToCartResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                AddToCartInvoice.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ProductAddToCartResponse?> {
            return arrayOfNulls(size)
        }
    }
}
