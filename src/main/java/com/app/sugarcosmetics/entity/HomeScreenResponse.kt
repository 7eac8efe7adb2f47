/*
 * Carries the home screen sections (banners, showcase, promote, categories, cart) and makes the
 * object Parcelable. The parcel round trip carries none of that data: writeToParcel writes one
 * int, and CREATOR reads that int and returns a new instance whose fields are all null.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.home.Banner
import com.app.sugarcosmetics.entity.home.Cart
import com.app.sugarcosmetics.entity.home.Category
import com.app.sugarcosmetics.entity.home.Promote
import com.app.sugarcosmetics.entity.home.Showcase

import java.util.ArrayList

class HomeScreenResponse : Parcelable {
    var banner: ArrayList<Banner>? = null
    var showcase: Showcase? = null
    var promote: Promote? = null
    private val categories: ArrayList<Category>? = null
    var cart: Cart? = null

    constructor() {}

    override fun toString(): String {
        return "HomeScreenResponse(banner=" + banner + ", showcase=" + showcase + ", promote=" + promote + ", categories=" + categories + ", cartObject=" + cart + ")"
    }

    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeScreenResponse> = object : Parcelable.Creator<HomeScreenResponse> {
            override fun createFromParcel(parcel: Parcel): HomeScreenResponse {
                // Consumes the marker int written by writeToParcel, so the parcel position stays
                // aligned for whatever is read after this object.
                parcel.readInt()
                return HomeScreenResponse()
            }

            override fun newArray(size: Int): Array<HomeScreenResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
