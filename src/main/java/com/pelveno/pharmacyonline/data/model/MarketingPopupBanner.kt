/*
 * Parcelable popup banner that combines an id, a login-only flag, a required message and an
 * optional action. Writing hands off to the message's and the action's own writeToParcel. Reading
 * rebuilds them through their Parcel constructors in the same sequence, so the nested layouts must
 * stay aligned.
 */
package com.pelveno.pharmacyonline.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketingPopupBanner(
  @SerializedName("id") val id: String,
  @SerializedName("onlyShowWhenLoggedIn") val onlyShowWhenLoggedIn: Boolean = false,
  @SerializedName("message") val message: MarketingPopupMessage,
  @SerializedName("action") val action: MarketingPopupAction?
) : Parcelable {

  /**
   * The boolean travels as an int, where any non-zero value means true. The action is read only
   * when its presence marker is non-zero.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readInt() != 0,
    MarketingPopupMessage(parcel),
    if (parcel.readInt() != 0) MarketingPopupAction(parcel) else null
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeInt(if (onlyShowWhenLoggedIn) 1 else 0)
    message.writeToParcel(dest, flags)
    // Presence marker: 0 means no action follows, and 1 means the action's two strings follow.
    dest.writeInt(if (action == null) 0 else 1)
    action?.writeToParcel(dest, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MarketingPopupBanner> {
    override fun createFromParcel(parcel: Parcel): MarketingPopupBanner {
      return MarketingPopupBanner(parcel)
    }

    override fun newArray(size: Int): Array<MarketingPopupBanner?> {
      return arrayOfNulls(size)
    }
  }
}
