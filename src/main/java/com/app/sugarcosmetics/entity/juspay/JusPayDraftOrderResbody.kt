/*
 * Parcels the server's draft order for payment: receipt, juspay order id, client auth, invoice and
 * expiry. Each nested object is written after a 0 or 1 marker. createFromParcel reads the markers
 * and fields in exactly the same order, so adding a field means editing both methods.
 */
package com.app.sugarcosmetics.entity.juspay

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.addtocart.Invoice

data class JusPayDraftOrderResbody(
    val receipt: String? = null,
    val juspay_order_id: String? = null,
    val juspay: JusPayClientAuth? = null,
    val invoice: Invoice? = null,
    /** When the draft order lapses, yyyy-MM-ddTHH:mm:ssZ. */
    val expires_at: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(receipt)
        out.writeString(juspay_order_id)
        // Nested objects are written through each child's writeToParcel directly, so no class name
        // is written and the reader must call the matching CREATOR.
        if (juspay == null) out.writeInt(0) else { out.writeInt(1); juspay.writeToParcel(out, flags) }
        if (invoice == null) out.writeInt(0) else { out.writeInt(1); invoice.writeToParcel(out, flags) }
        out.writeString(expires_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JusPayDraftOrderResbody> {
        override fun createFromParcel(parcel: Parcel): JusPayDraftOrderResbody {
            return JusPayDraftOrderResbody(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else JusPayClientAuth.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Invoice.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JusPayDraftOrderResbody?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The JVM names keep these functions apart from the property getters getReceipt and getJuspay.
     */
    @JvmName("receiptOf")
    fun getReceipt(): String? = receipt

    @JvmName("juspayOf")
    fun getJuspay(): JusPayClientAuth? = juspay
}
