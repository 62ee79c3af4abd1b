/*
 * DpValue carries a single float through Android parcels: writeToParcel writes only that float and
 * CREATOR reads one float back into a new DpValue, so both sides must stay in step.
 */
package com.pelveno.internal.internal

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

internal class DpValue(value: Float) : FloatValue(value), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the float is written; anything else DpValue gains would be lost across a parcel.
        dest.writeFloat(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DpValue> = object : Parcelable.Creator<DpValue> {
            override fun createFromParcel(parcel: Parcel): DpValue {
                return DpValue(parcel.readFloat())
            }

            override fun newArray(size: Int): Array<DpValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
