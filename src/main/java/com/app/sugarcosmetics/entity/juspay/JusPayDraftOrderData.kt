/*
 * A SugarResponse holding a draft order's resbody, which is also Parcelable. Only resbody is
 * parcelled, behind a 0 or 1 presence marker. The fields inherited from SugarResponse are not
 * written, so a copy rebuilt by CREATOR does not carry them.
 */
package com.app.sugarcosmetics.entity.juspay

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class JusPayDraftOrderData(
    val resbody: JusPayDraftOrderResbody? = null
) : SugarResponse(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (resbody == null) out.writeInt(0) else { out.writeInt(1); resbody.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JusPayDraftOrderData> {
        override fun createFromParcel(parcel: Parcel): JusPayDraftOrderData {
            return JusPayDraftOrderData(
                if (parcel.readInt() == 0) null else JusPayDraftOrderResbody.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<JusPayDraftOrderData?> {
            return arrayOfNulls(size)
        }
    }

    // Kotlin callers also use the getter form; the JVM name keeps the property getters free.
    @JvmName("resbodyOf")
    fun getResbody(): JusPayDraftOrderResbody? = resbody

    /**
     * Returns the inherited statusId under a JVM name distinct from the property getter's.
     */
    @JvmName("statusIdOf")
    fun getStatusId(): Int? = statusId
}
