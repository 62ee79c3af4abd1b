/*
 * Describes one pharmacy location as Gson maps it from JSON: address and contact strings,
 * coordinates, a facility ID, a list of opening-hour entries, a status, two optional IDs and a
 * closed-door flag. It also flattens itself into a Parcel and rebuilds itself from one, which lets
 * PharmacyDetailModel nest it inside its own parcel. The write and read sides walk the fields in
 * declaration order, so any change to one side must be made to the other.
 */
package com.pelveno.pharmacyonline.data.model.pharmacy

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PharmacySummaryModel(
    @SerializedName("shoppingCenterName")
    val shoppingCenterName: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("zip")
    val zip: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("fax")
    val fax: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("facilityID")
    val facilityID: String,
    @SerializedName("hoursOfOperation")
    val hoursOfOperation: List<PharmacyTime>,
    @SerializedName("status")
    val status: String,
    @SerializedName("replacementOfFacilityID")
    val replacementOfFacilityID: String?,
    @SerializedName("placeId")
    val placeId: String?,
    @SerializedName("isClosedDoor")
    val isClosedDoor: Boolean,
) : Parcelable, Serializable {
    /**
     * Required strings are unwrapped with !!, so a null at those positions throws, while
     * replacementOfFacilityID and placeId are read as nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        ArrayList<PharmacyTime>().also { array ->
            repeat(parcel.readInt()) {
                // The count read just before sets how many entries follow; for example, a count of
                // 7 reads seven PharmacyTime entries in a row.
                array.add(PharmacyTime.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shoppingCenterName)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zip)
        parcel.writeString(phone)
        parcel.writeString(fax)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(facilityID)
        // The size prefix tells the reader how many entries to pull back, and an empty list writes
        // only 0.
        parcel.writeInt(hoursOfOperation.size)
        hoursOfOperation.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        parcel.writeString(replacementOfFacilityID)
        parcel.writeString(placeId)
        // Stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isClosedDoor) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PharmacySummaryModel> {
        override fun createFromParcel(parcel: Parcel): PharmacySummaryModel {
            return PharmacySummaryModel(parcel)
        }

        override fun newArray(size: Int): Array<PharmacySummaryModel?> {
            return arrayOfNulls(size)
        }
    }
}
