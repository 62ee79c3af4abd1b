/*
 * Reads feature flags, titles, numbers and JSON payloads from RemoteConfigRepository by fixed key,
 * plus one flag from AppPreferences. Scalar getters pass the key straight through. JSON getters
 * fetch a string and parse it with Gson, turning malformed JSON into an empty list or null. No
 * values are cached, so every call reads its source again.
 */
package com.pelveno.internal.internal

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelveno.pharmacyonline.data.model.MarketingPopupBanner
import com.pelveno.pharmacyonline.data.model.promo.PromoBanner
import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBannerData
import com.pelveno.pharmacyonline.ui.main.notification_banner.UserMessageBannerModel

class GetRemoteConfigValueUseCase(
  private val remoteConfigRepository: RemoteConfigRepository,
  private val appSharedPreferences: AppPreferences,
  private val gson: Gson
) {

  /**
   * Keys are string literals that must match the remote config keys exactly, and a typo is not
   * detected here.
   */
  fun isOneTrustEnabled(): Boolean = remoteConfigRepository.getBoolean("oneTrustEnabled")

  fun isDiscountFinderEnabled(): Boolean = remoteConfigRepository.getBoolean("discountFinderEnabled")

  fun getPositiveInteractionsRequired(): Int = remoteConfigRepository.getInt("positiveInteractionsRequired")

  fun isQuickLinkSaveButtonEnabled(): Boolean = remoteConfigRepository.getBoolean("quickLinkSaveButtonEnabled")

  fun isUseNewPrescriptionDesign(): Boolean = remoteConfigRepository.getBoolean("useNewPrescriptionDesign")

  /**
   * Returns the raw configured string, with no parsing or validation applied.
   */
  fun getAddPatientTypeAge(): String = remoteConfigRepository.getString("addPatientTypeAge")

  fun getAddPatientTypeAnotherAdultTitle(): String = remoteConfigRepository.getString("addPatientTypeAnotherAdultTitle")

  fun getAddPatientTypeChildUnder14Title(): String = remoteConfigRepository.getString("addPatientTypeChildUnder14Title")

  fun getAddPatientTypePetTitle(): String = remoteConfigRepository.getString("addPatientTypePetTitle")

  fun getAddPatientTypeYourselfTitle(): String = remoteConfigRepository.getString("addPatientTypeYourselfTitle")

  fun getAllowedCheckinStores(): List<String> {
    val allowedCheckinStoresListJson =
      remoteConfigRepository.getString("allowedCheckinStores")
    // Expects a JSON array of strings such as ["1","2"]. Gson returns null for an empty string,
    // and orEmpty turns that into an empty list.
    return try {
      gson.fromJson(allowedCheckinStoresListJson, Array<String>::class.java)
          ?.toList().orEmpty()
    } catch (e: JsonSyntaxException) {
      e.printStackTrace()
      emptyList()
    }
  }

  fun isEnableAppReviewPrompt(): Boolean = remoteConfigRepository.getBoolean(
    "enableAppReviewPrompt"
  )

  fun getCheckedInButtonTitle(): String = remoteConfigRepository.getString("checkedInButtonTitle")

  fun getContactUsOtherQuestionTitle(): String = remoteConfigRepository.getString("contactUsOtherQuestionTitle")

  fun getContactUsPharmacyQuestionTitle(): String = remoteConfigRepository.getString("contactUsPharmacyQuestionTitle")

  fun getContactUsTechnicalQuestionTitle(): String = remoteConfigRepository.getString("contactUsTechnicalQuestionTitle")

  /**
   * Unlike its neighbours, this reads a locally stored preference, not remote config.
   */
  fun isStoredFlagSet(): Boolean = appSharedPreferences.isRxSenseId()

  fun isEnvironmentAvailable(): Boolean = remoteConfigRepository.getBoolean("environmentAvailable")

  fun isShowFeedbackDialog(): Boolean = remoteConfigRepository.getBoolean("showFeedbackDialog")

  fun isForceUpdateRequired(): Boolean = remoteConfigRepository.getBoolean("forceUpdateRequired")

  fun isHidePayNowButton(): Boolean = remoteConfigRepository.getBoolean("hidePayNowButton")

  /**
   * Both promo getters share one parsing pattern and differ only in the key they read.
   */
  fun getInstacartDiscountPromoMessageSelectionScreen(): PromoBanner? {
    val instacartDiscountPromoMessageSelectionScreenJson =
      remoteConfigRepository.getString("instacartDiscountPromoMessageSelectionScreen")
    return try {
      // Yields null both on malformed JSON and when the stored string is empty.
      gson.fromJson(instacartDiscountPromoMessageSelectionScreenJson, PromoBanner::class.java)
    } catch (e: JsonSyntaxException) {
      e.printStackTrace()
      null
    }
  }

  fun getInstacartDiscountPromoMessageHomeScreen(): PromoBanner? {
    val instacartDiscountPromoMessageHomeScreenJson =
      remoteConfigRepository.getString("instacartDiscountPromoMessageHomeScreen")
    return try {
      gson.fromJson(instacartDiscountPromoMessageHomeScreenJson, PromoBanner::class.java)
    } catch (e: JsonSyntaxException) {
      e.printStackTrace()
      null
    }
  }

  /**
   * Parsed the same way as the promo banners: a null result means the payload was empty or
   * malformed, so callers must handle null.
   */
  fun getMarketingBannerData(): MarketingBannerData? {
    val marketingBannerDataJson = remoteConfigRepository.getString("marketingBannerData")
    return try {
      gson.fromJson(marketingBannerDataJson, MarketingBannerData::class.java)
    } catch (e: JsonSyntaxException) {
      e.printStackTrace()
      null
    }
  }

  fun isMarketingBannerEnabled(): Boolean = remoteConfigRepository.getBoolean("marketingBannerEnabled")

  fun getMarketingPopupBannerPayload(): MarketingPopupBanner? {
    val marketingPopupBannerPayloadJson =
      remoteConfigRepository.getString("marketingPopUpBannerPayload")
    return try {
      gson.fromJson(marketingPopupBannerPayloadJson, MarketingPopupBanner::class.java)
    } catch (e: JsonSyntaxException) {
      e.printStackTrace()
      null
    }
  }

  /**
   * Raw integer from the repository with no bounds enforced, so zero or negative values reach
   * callers unchanged.
   */
  fun getMaxDaysBetweenRequests(): Int = remoteConfigRepository.getInt("maxDaysBetweenRequests")

  fun isNewMinorPatientFlowEnabled(): Boolean {
    val enabled = remoteConfigRepository.getBoolean("newMinorPatientFlowEnabled")
    // Logs the value on each call under the RemoteConfig tag and returns it unaltered.
    Log.d("RemoteConfig", "newMinorPatientFlowEnabled value: $enabled")
    return enabled
  }

  fun getNotCheckedInButtonTitle(): String = remoteConfigRepository.getString("notCheckedInButtonTitle")

  fun getUserMessageBanner(): UserMessageBannerModel? {
    val userMessageBannerJson = remoteConfigRepository.getString("userMessageBanner")
    return try {
      gson.fromJson(userMessageBannerJson, UserMessageBannerModel::class.java)
    } catch (e: JsonSyntaxException) {
      e.printStackTrace()
      null
    }
  }

  fun isShowUserMessageBanner(): Boolean = remoteConfigRepository.getBoolean("showUserMessageBanner")
}
