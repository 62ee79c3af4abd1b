/*
 * Wraps a single Int index as a Parcelable key. writeToParcel writes only the index and CREATOR
 * reads it back, and data-class equality makes two keys with the same index equal.
 */
package com.pelveno.internal.internal

import android.os.Parcel
import android.os.Parcelable

internal data class LazyIndexKey(private val index: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Index 3 prints as DefaultLazyKey(index=3).
     */
    override fun toString(): String = "DefaultLazyKey(index=$index)"

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeInt(index)
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LazyIndexKey> = object : Parcelable.Creator<LazyIndexKey> {
            override fun createFromParcel(parcel: Parcel): LazyIndexKey {
                return LazyIndexKey(parcel.readInt())
            }

            override fun newArray(size: Int): Array<LazyIndexKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
