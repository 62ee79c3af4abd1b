/*
 * Holds one set of pharmacy opening hours whose fields Gson maps by the listed JSON keys, and lets
 * it pass between Android components either as a Parcelable or through Java Serializable. The
 * parcel constructor and writeToParcel must handle the six fields in the same order.
 */
package com.pelveno.pharmacyonline.data.model.pharmacy

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PharmacyTime(
    @SerializedName(value = "openTime") val openTime: String,
    @SerializedName(value = "closeTime") val closeTime: String,
    @SerializedName(value = "is24Hour") val is24Hour: Boolean,
    @SerializedName(value = "isClosed") val isClosed: Boolean,
    @SerializedName(value = "closedFor") val closedFor: String,
    @SerializedName(value = "hoursOfOperationDisplay") val hoursOfOperationDisplay: String,
) : Parcelable, Serializable {
    /**
     * Reads the fields in the order writeToParcel writes them, turning each int back into a
     * boolean (1 gives true, 0 false); a null string makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(openTime)
        parcel.writeString(closeTime)
        parcel.writeInt(if (is24Hour) 1 else 0)
        parcel.writeInt(if (isClosed) 1 else 0)
        parcel.writeString(closedFor)
        parcel.writeString(hoursOfOperationDisplay)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; newArray returns an all-null
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<PharmacyTime> {
        override fun createFromParcel(parcel: Parcel): PharmacyTime {
            return PharmacyTime(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyTime?> {
            return arrayOfNulls(size)
        }
    }
}
