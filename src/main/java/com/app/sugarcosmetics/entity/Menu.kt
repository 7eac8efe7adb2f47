/*
 * Holds one menu entry (id, title, url) and parcels it field by field, so createFromParcel must
 * read the fields in the same order the writer used.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

data class Menu(
    var id: Int?,
    var title: String?,
    var url: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable Int: presence flag, then the value
        val id = this.id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        out.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Menu> {
        override fun createFromParcel(parcel: Parcel): Menu {
            // Arguments are evaluated left to right, so the flag is read first and the id only
            // when the flag is nonzero; with id=null, the next read lands on title.
            return Menu(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Menu?> {
            return arrayOfNulls(size)
        }
    }
}
