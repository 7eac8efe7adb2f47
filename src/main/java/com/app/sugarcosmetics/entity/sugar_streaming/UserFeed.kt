/*
 * One video in the streaming feed, made Parcelable, with its text fields, counts, saved and liked
 * flags, and its Product list. likesCount, isSaved and isLiked are var, so they can be changed in
 * place after construction. writeToParcel and createFromParcel handle the fields in the same
 * order, and counts and flags go through writeValue so a null survives.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class UserFeed(
    val videoId: String? = null,
    val url: String? = null,
    val title: String? = null,
    val thumbnail: String? = null,
    val influencerID: String? = null,
    val customerName: String? = null,
    val hashtags: String? = null,
    var likesCount: Int? = null,
    val viewCount: Int? = null,
    val commentsCount: Int? = null,
    var isSaved: Boolean? = null,
    var isLiked: Boolean? = null,
    val products: ArrayList<Product> = ArrayList()
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoId)
        out.writeString(url)
        out.writeString(title)
        out.writeString(thumbnail)
        out.writeString(influencerID)
        out.writeString(customerName)
        out.writeString(hashtags)
        out.writeValue(likesCount)
        out.writeValue(viewCount)
        out.writeValue(commentsCount)
        out.writeValue(isSaved)
        out.writeValue(isLiked)
        // Each Product is written by its own writeToParcel and read back with Product.CREATOR.
        out.writeTypedList(products)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserFeed> {
        override fun createFromParcel(parcel: Parcel): UserFeed {
            // The elvis keeps products non-null, matching its empty-list default, even if the
            // parcel held a null list.
            return UserFeed(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.createTypedArrayList(Product.CREATOR) ?: ArrayList()
            )
        }

        override fun newArray(size: Int): Array<UserFeed?> {
            return arrayOfNulls(size)
        }
    }
}
