/*
 * The cart as one Parcelable, nesting other parcelable pieces and two product lists. Each nullable
 * nested object is written as a flag, 0 for absent or 1 followed by its fields, and
 * createFromParcel reads that flag before deciding whether to build the object. Writer and reader
 * must keep the same order, or the reader takes a flag for data.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.product.Product

data class Cart(
    val payment_mode: PaymentMode? = null,
    val invoice: Invoice? = null,
    val products: ArrayList<Product>? = null,
    val cartAmountThreshold: CartAmountThreshold? = null,
    val paymentOption: PaymentOption? = null,
    val bag_quantity: Int? = null,
    val cart_max_qty: CartMaxQty? = null,
    val gwp_products: ArrayList<Product>? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, a cart with payment_mode set and no invoice writes 1, the payment-mode
        // fields, 0, and then the products list.
        if (payment_mode == null) out.writeInt(0) else { out.writeInt(1); payment_mode.writeToParcel(out, flags) }
        if (invoice == null) out.writeInt(0) else { out.writeInt(1); invoice.writeToParcel(out, flags) }
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null.
        out.writeTypedList(products)
        if (cartAmountThreshold == null) out.writeInt(0) else { out.writeInt(1); cartAmountThreshold.writeToParcel(out, flags) }
        if (paymentOption == null) out.writeInt(0) else { out.writeInt(1); paymentOption.writeToParcel(out, flags) }
        // writeValue keeps a null bag_quantity null when read back.
        out.writeValue(bag_quantity)
        // CartMaxQty is not Parcelable, so its two Int? values follow the flag inline, overall
        // first.
        if (cart_max_qty == null) out.writeInt(0) else { out.writeInt(1); out.writeValue(cart_max_qty.overall); out.writeValue(cart_max_qty.per_item) }
        out.writeTypedList(gwp_products)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cart> {
        override fun createFromParcel(parcel: Parcel): Cart {
            // The argument order here must match the write order above, including the flag before
            // each nested object.
            return Cart(
                if (parcel.readInt() == 0) null else PaymentMode.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Invoice.CREATOR.createFromParcel(parcel),
                parcel.createTypedArrayList(Product.CREATOR),
                if (parcel.readInt() == 0) null else CartAmountThreshold.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PaymentOption.CREATOR.createFromParcel(parcel),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                if (parcel.readInt() == 0) null else CartMaxQty(
                    parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readValue(Int::class.java.classLoader) as Int?
                ),
                parcel.createTypedArrayList(Product.CREATOR)
            )
        }

        override fun newArray(size: Int): Array<Cart?> {
            return arrayOfNulls(size)
        }
    }
}
