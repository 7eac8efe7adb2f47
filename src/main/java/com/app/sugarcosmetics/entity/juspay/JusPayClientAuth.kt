/*
 * Parcels a single client auth token string, which may be null.
 */
package com.app.sugarcosmetics.entity.juspay

import android.os.Parcel
import android.os.Parcelable

data class JusPayClientAuth(
    val client_auth_token: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(client_auth_token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JusPayClientAuth> {
        override fun createFromParcel(parcel: Parcel): JusPayClientAuth {
            return JusPayClientAuth(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JusPayClientAuth?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The JVM name keeps this function from clashing with the property's own getter,
     * getClient_auth_token. Both return the same value.
     */
    @JvmName("clientAuthTokenOf")
    fun getClient_auth_token(): String? = client_auth_token
}
