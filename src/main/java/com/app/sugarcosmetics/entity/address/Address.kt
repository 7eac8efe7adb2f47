/*
 * A postal address passed between screens as a Parcelable. writeToParcel and createFromParcel walk
 * the 17 fields in one fixed order, and createFromParcel passes values to the constructor by
 * position. Adding, removing or moving a field therefore means changing the constructor, the
 * writer and the reader together, or every later value lands in the wrong field.
 */
package com.app.sugarcosmetics.entity.address

import android.os.Parcel
import android.os.Parcelable

/**
 * Java view models pass all 17 values in this order (the unused ones as null).
 */
data class Address(
    val name: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val street: String? = null,
    val default: Boolean? = null,
    val first_name: String? = null,
    val phone: String? = null,
    val city: String? = null,
    val zip: String? = null,
    val province: String? = null,
    val last_name: String? = null,
    val country: String? = null,
    val address_line: String? = null,
    val id: Long? = null,
    val customer_id: String? = null,
    val company: String? = null,
    val country_code: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(address1)
        out.writeString(address2)
        out.writeString(street)
        // writeValue keeps a null Boolean distinct from false; writeString already handles null
        // strings.
        out.writeValue(default)
        out.writeString(first_name)
        out.writeString(phone)
        out.writeString(city)
        out.writeString(zip)
        out.writeString(province)
        out.writeString(last_name)
        out.writeString(country)
        out.writeString(address_line)
        // id is written with writeValue, so a null id reads back as null rather than 0.
        out.writeValue(id)
        out.writeString(customer_id)
        out.writeString(company)
        out.writeString(country_code)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        /**
         * Reads back in write order: default is the fifth value and id is the fourteenth.
         */
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The array starts all null for the framework to fill.
         */
        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
