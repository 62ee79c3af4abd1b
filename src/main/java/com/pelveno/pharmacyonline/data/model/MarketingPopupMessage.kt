/*
 * Parcelable popup message holding text and styling: a required title plus an optional body,
 * button titles, colour strings and an image URL. Each field is written as a string in declaration
 * order and read back in that same order. MarketingPopupBanner embeds this layout directly inside
 * its own parcel.
 */
package com.pelveno.pharmacyonline.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MarketingPopupMessage(
  @SerializedName("title") val title: String,
  @SerializedName("body") val body: String?,
  @SerializedName("action_button_title") val actionButtonTitle: String?,
  @SerializedName("dismiss_button_title") val dismissButtonTitle: String?,
  @SerializedName("background_color") val backgroundColor: String?,
  @SerializedName("action_button_background_color") val actionButtonBackgroundColor: String?,
  @SerializedName("action_button_text_color") val actionButtonTextColor: String?,
  @SerializedName("image_url") val imageUrl: String?
) : Parcelable {

  /**
   * Only title is forced non-null with !!. The other seven reads accept null, which matches their
   * nullable types.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()
  )

  /**
   * Adding or reordering a field requires the same change in the Parcel constructor. Otherwise
   * every later string shifts to the wrong property, and the banner's following fields are
   * misread.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    dest.writeString(body)
    dest.writeString(actionButtonTitle)
    dest.writeString(dismissButtonTitle)
    dest.writeString(backgroundColor)
    dest.writeString(actionButtonBackgroundColor)
    dest.writeString(actionButtonTextColor)
    dest.writeString(imageUrl)
  }

  /**
   * Zero declares that the parcel contains no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<MarketingPopupMessage> {
    override fun createFromParcel(parcel: Parcel): MarketingPopupMessage {
      return MarketingPopupMessage(parcel)
    }

    override fun newArray(size: Int): Array<MarketingPopupMessage?> {
      return arrayOfNulls(size)
    }
  }
}
