/*
 * Wraps an optional Product for the product screen and parcels it as a presence int followed, when
 * present, by the product's own fields.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ProductScreenResponse(
    var resbody: Product? = null
) : SugarResponse(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag, then the product itself
        val resbody = this.resbody
        if (resbody == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The product is written inline with no class name, so the reader must call
            // Product.CREATOR directly, as createFromParcel does.
            resbody.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductScreenResponse> {
        override fun createFromParcel(parcel: Parcel): ProductScreenResponse {
            // A 0 flag means nothing else was written for the product, so Product.CREATOR is not
            // called.
            return ProductScreenResponse(
                if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ProductScreenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
