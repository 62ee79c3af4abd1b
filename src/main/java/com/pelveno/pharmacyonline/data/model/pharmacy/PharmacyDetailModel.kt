/*
 * Wraps a pharmacy summary with its distance from a location and its favorite and closed-door
 * flags, all read from JSON by Gson under the annotated keys, plus a mutable isTimeExpanded flag
 * that has no annotated key. For parcels it writes the nested summary first, then the distance,
 * then the three flags as ints, and the Parcel constructor reads them back in that same order.
 */
package com.pelveno.pharmacyonline.data.model.pharmacy

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PharmacyDetailModel(
    @SerializedName("pharmacySummary")
    val pharmacySummary: PharmacySummaryModel,
    @SerializedName("distanceInMilesFromLocation")
    val distanceInMilesFromLocation: Double,
    @SerializedName("isFavorite")
    val isFavorite: Boolean,
    @SerializedName("isCloseDoor")
    val isCloseDoor: Boolean,
    var isTimeExpanded: Boolean = false,
) : Parcelable, Serializable {

    /**
     * Each read must line up with writeToParcel, and any nonzero int comes back as true.
     */
    constructor(parcel: Parcel) : this(
        PharmacySummaryModel.CREATOR.createFromParcel(parcel),
        parcel.readDouble(),
        parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pharmacySummary.writeToParcel(parcel, flags)
        parcel.writeDouble(distanceInMilesFromLocation)
        // Flags are written as 1 or 0, so isTimeExpanded also survives a parcel round trip.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(if (isCloseDoor) 1 else 0)
        parcel.writeInt(if (isTimeExpanded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PharmacyDetailModel> {
        override fun createFromParcel(parcel: Parcel): PharmacyDetailModel {
            return PharmacyDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
