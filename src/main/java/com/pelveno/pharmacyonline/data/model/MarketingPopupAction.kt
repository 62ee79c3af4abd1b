/*
 * Parcelable action made of a type string and a URL. The Parcel constructor reads the fields in
 * the same order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.pelveno.pharmacyonline.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketingPopupAction(
  @SerializedName("type") val type: String,
  @SerializedName("url") val url: String
) : Parcelable {

  /**
   * Both reads use !!, so a parcel holding a null string here throws NullPointerException.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString()!!
  )

  /**
   * This order must match the constructor's reads.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    dest.writeString(url)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MarketingPopupAction> {
    override fun createFromParcel(parcel: Parcel): MarketingPopupAction {
      return MarketingPopupAction(parcel)
    }

    override fun newArray(size: Int): Array<MarketingPopupAction?> {
      return arrayOfNulls(size)
    }
  }
}
