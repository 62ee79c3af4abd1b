/*
 * Wraps a long so it can be passed through a Parcel as a single long value.
 */
package com.pelveno.internal.internal

import android.os.Parcel
import android.os.Parcelable

internal class ParcelableLong(value: Long) : LongValueHolder(value), Parcelable {

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads back exactly this one long, so both sides must change together.
        dest.writeLong(longValue())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableLong> = object : Parcelable.Creator<ParcelableLong> {
            override fun createFromParcel(source: Parcel): ParcelableLong {
                return ParcelableLong(source.readLong())
            }

            override fun newArray(size: Int): Array<ParcelableLong?> {
                return arrayOfNulls(size)
            }
        }
    }
}
