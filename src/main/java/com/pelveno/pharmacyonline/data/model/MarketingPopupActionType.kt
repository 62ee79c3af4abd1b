/*
 * Lists the popup action kinds and parses them from text.
 */
package com.pelveno.pharmacyonline.data.model

import java.util.Locale

enum class MarketingPopupActionType {
  EXTERNAL_URL,
  INTERNAL_URL;

  companion object {
    fun fromString(type: String): MarketingPopupActionType {
      // Locale.ROOT keeps lowercasing the same across device locales. Unknown strings, such as
      // "popup", become INTERNAL_URL.
      return when (type.lowercase(Locale.ROOT)) {
        "external_url" -> EXTERNAL_URL
        "internal_url" -> INTERNAL_URL
        else -> INTERNAL_URL
      }
    }
  }
}
