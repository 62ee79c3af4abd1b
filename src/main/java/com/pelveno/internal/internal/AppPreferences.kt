/*
 * Stores app-wide user and session values in one injected SharedPreferences, each under a fixed
 * key from the companion object. Flags and counters are stored as primitives, and tokens and names
 * as strings. Dates and the mobile settings object are stored as Gson JSON strings, and each Date
 * getter turns a missing or unparsable entry into null. Callers read and write single values
 * directly. clearSession is the only bulk path: it removes a chosen set of keys, then passes a
 * CacheService built on the same preferences to the customer, Rx, patient and self-patient cache
 * clear calls.
 */
package com.pelveno.internal.internal

import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelveno.pharmacyonline.data.model.settings.MobileSettingsConfig
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.cache.RxCache
import java.util.Date

/**
 * Every write goes through its own edit().apply(), which updates the in-memory map at once and
 * saves to disk in the background, so a getter called right after a setter already sees the new
 * value.
 */
class AppPreferences(private val prefs: SharedPreferences) {

    // ==========================================
    // AUTH & IDENTITY
    // ==========================================

    fun setAccessToken(accessToken: String) =
        prefs.edit().putString(ACCESS_TOKEN, accessToken).apply()

    fun getAccessToken(): String? =
        prefs.getString(ACCESS_TOKEN, null)

    /**
     * A null date is still written, because Gson serialises it as the JSON literal null. The
     * getter reads that back as null, whereas setRxSenseInterstitialSuppressUntil removes its key
     * instead.
     */
    fun setTokenExpDate(date: Date?) =
        prefs.edit().putString(TOKEN_EXP_DATE, Gson().toJson(date)).apply()

    /**
     * Returns null when the key was never set, because Gson gives null for a null string, and also
     * when the stored text does not parse as a Date, because every exception is swallowed. The
     * review-date getters below work the same way.
     */
    fun getTokenExpDate(): Date? {
        val json = prefs.getString(TOKEN_EXP_DATE, null)
        return try {
            Gson().fromJson(json, Date::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setLastName(lastName: String) =
        prefs.edit().putString(LAST_NAME, lastName).apply()

    /**
     * Defaults to an empty string rather than null, so a name that was never set and one wiped by
     * clearLastName read back the same.
     */
    fun getLastName(): String? =
        prefs.getString(LAST_NAME, "")

    fun clearLastName() = setLastName("")

    /** Set when the user leaves the quick refill confirmation with Back. */
    fun setBackFromQuickRefill(value: Boolean) =
        prefs.edit().putBoolean(BACK_FROM_QUICK_REFILL, value).apply()

    /**
     * Only env.code is stored, so getEnvironment returns that Int rather than a ServerEnvironment,
     * and returns 0 when nothing has been saved.
     */
    fun setEnvironment(env: ServerEnvironment) =
        prefs.edit().putInt(CURRENT_ENVIRONMENT, env.code).apply()

    fun getEnvironment(): Int =
        prefs.getInt(CURRENT_ENVIRONMENT, 0)

    fun setShouldShowMoj(shouldShow: Boolean) =
        prefs.edit().putBoolean(SHOULD_SHOW_MOJ, shouldShow).apply()

    fun isShouldShowMoj(): Boolean =
        prefs.getBoolean(SHOULD_SHOW_MOJ, false)

    fun setLoginInProgress(isInProgress: Boolean) =
        prefs.edit().putBoolean(IS_LOGIN_IN_PROGRESS, isInProgress).apply()

    fun isLoginInProgress(): Boolean =
        prefs.getBoolean(IS_LOGIN_IN_PROGRESS, false)

    fun setHipaaAcknowledged(ack: Boolean) =
        prefs.edit().putBoolean(IS_HIPAA_ACKNOWLEDGE, ack).apply()

    fun isHipaaAcknowledged(): Boolean =
        prefs.getBoolean(IS_HIPAA_ACKNOWLEDGE, false)

    fun setCurbsideId(isCurbside: Boolean) =
        prefs.edit().putBoolean(CURBSIDE_ID, isCurbside).apply()

    fun isCurbsideId(): Boolean =
        prefs.getBoolean(CURBSIDE_ID, false)

    // ==========================================
    // APP SETTINGS & CONFIG
    // ==========================================

    fun setPushToken(pushToken: String) =
        prefs.edit().putString(PUSH_TOKEN, pushToken).apply()

    fun setRemindersEnabled(enabled: Boolean) =
        prefs.edit().putBoolean(ENABLE_REMINDERS, enabled).apply()

    /**
     * Defaults to true. clearSession removes this key, so a value of false reads as true again
     * after a session clear.
     */
    fun isRemindersEnabled(): Boolean =
        prefs.getBoolean(ENABLE_REMINDERS, true)

    fun setMobileSettings(settings: MobileSettingsConfig) =
        prefs.edit().putString(MOBILE_SETTINGS, Gson().toJson(settings)).apply()

    fun setAppReviewId(appReviewId: Boolean) =
        prefs.edit().putBoolean(APP_REVIEW_ID, appReviewId).apply()

    fun setRxSenseId(rxSenseId: Boolean) =
        prefs.edit().putBoolean(RX_SENSE_ID, rxSenseId).apply()

    fun setRxExpanded(expanded: Boolean) =
        prefs.edit().putBoolean(RX_EXPANDED, expanded).apply()

    fun isRxExpanded(): Boolean =
        prefs.getBoolean(RX_EXPANDED, false)

    /**
     * Passing null deletes the entry instead of storing JSON null, and the getter returns null in
     * both cases.
     */
    fun setRxSenseInterstitialSuppressUntil(date: Date?) {
        if (date == null) {
            prefs.edit().remove(RX_SENSE_INTERSTITIAL_SUPPRESS_UNTIL).apply()
        } else {
            prefs.edit().putString(RX_SENSE_INTERSTITIAL_SUPPRESS_UNTIL, Gson().toJson(date)).apply()
        }
    }

    fun getRxSenseInterstitialSuppressUntil(): Date? {
        val json = prefs.getString(RX_SENSE_INTERSTITIAL_SUPPRESS_UNTIL, null)
        return try {
            Gson().fromJson(json, Date::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun isPaymentNotificationFeature(): Boolean =
        prefs.getBoolean(PAYMENT_NOTIFICATION_FEATURE, false)

    fun setPaymentNotificationFeature(feature: Boolean) =
        prefs.edit().putBoolean(PAYMENT_NOTIFICATION_FEATURE, feature).apply()

    /**
     * Unlike most flags here, this one defaults to true when unset, and clearSession leaves it in
     * place.
     */
    fun isReminderFeature(): Boolean =
        prefs.getBoolean(REMINDER_FEATURE, true)

    fun setReminderFeature(feature: Boolean) =
        prefs.edit().putBoolean(REMINDER_FEATURE, feature).apply()

    fun setFreshStart(value: Boolean) =
        prefs.edit().putBoolean(FRESH_START, value).apply()

    fun isFreshStart(): Boolean =
        prefs.getBoolean(FRESH_START, false)

    fun isRxSenseId(): Boolean = prefs.getBoolean(RX_SENSE_ID, false)

    // ==========================================
    // APP FLOW & STATE (Success Counter, Reviews, Onboarding)
    // ==========================================

    fun setDismissedBannerId(bannerId: String) =
        prefs.edit().putString(DISMISSED_BANNER_ID, bannerId).apply()

    fun getDismissedBannerId(): String? =
        prefs.getString(DISMISSED_BANNER_ID, null)

    /**
     * Returns false for a null id, and also when nothing was ever dismissed, since the stored null
     * never equals a non-null argument. For example, a stored "b7" matches only "b7".
     */
    fun matchesDismissedBannerId(bannerId: String?): Boolean {
        if (bannerId == null) {
            return false
        }
        return getDismissedBannerId() == bannerId
    }

    fun setSuccessCount(count: Int) =
        prefs.edit().putInt(SUCCESS_COUNT, count).apply()

    /**
     * Reads 0 when unset and goes back to 0 after clearSession. Any increment has to be a read
     * followed by a write, such as setSuccessCount(getSuccessCount() + 1).
     */
    fun getSuccessCount(): Int =
        prefs.getInt(SUCCESS_COUNT, 0)

    fun setLastReviewRequestDate(date: Date) =
        prefs.edit().putString(LAST_REVIEW_REQUEST_DATE, Gson().toJson(date)).apply()

    fun getLastReviewRequestDate(): Date? {
        val json = prefs.getString(LAST_REVIEW_REQUEST_DATE, null)
        return try {
            Gson().fromJson(json, Date::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setLastReviewedDate(date: Date) =
        prefs.edit().putString(LAST_REVIEWED_DATE, Gson().toJson(date)).apply()

    fun getLastReviewedDate(): Date? {
        val json = prefs.getString(LAST_REVIEWED_DATE, null)
        return try {
            Gson().fromJson(json, Date::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setOnboardingComplete(complete: Boolean) =
        prefs.edit().putBoolean(ONBOARDING_COMPLETE, complete).apply()

    fun isOnboardingComplete(): Boolean =
        prefs.getBoolean(ONBOARDING_COMPLETE, false)

    fun setSignupOnboardingComplete(complete: Boolean) =
        prefs.edit().putBoolean(SIGNUP_ONBOARDING_COMPLETE, complete).apply()

    fun isSignupOnboardingComplete(): Boolean =
        prefs.getBoolean(SIGNUP_ONBOARDING_COMPLETE, false)

    fun setTermsOfUseDate(termsOfUseDate: String) =
        prefs.edit().putString(TERMS_OF_USE_DATE, termsOfUseDate).apply()

    /**
     * Unlike the other dates, this one is kept as a plain string with no Gson parsing, and it
     * reads as an empty string when unset.
     */
    fun getTermsOfUseDate(): String? =
        prefs.getString(TERMS_OF_USE_DATE, "")


    /**
     * Changing any of these key strings, including its exact casing, makes values already saved
     * under the old key unreachable.
     */
    companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val TOKEN_EXP_DATE = "TOKEN_EXP_DATE"
        private const val LAST_NAME = "LAST_NAME"
        private const val BACK_FROM_QUICK_REFILL = "BACK_FROM_QUICK_REFILL"
        private const val CURRENT_ENVIRONMENT = "environment"
        private const val SHOULD_SHOW_MOJ = "SHOULD_SHOW_MOJ"
        private const val IS_LOGIN_IN_PROGRESS = "login_in_progress"
        private const val IS_HIPAA_ACKNOWLEDGE = "HIPAA_ACKNOW_ID"
        private const val CURBSIDE_ID = "CURBSIDE_ID"
        private const val PUSH_TOKEN = "PUSH_TOKEN"
        private const val ENABLE_REMINDERS = "enable_reminders"
        private const val MOBILE_SETTINGS = "MOBILE_SETTINGS"
        private const val APP_REVIEW_ID = "APP_REVIEW_ID"
        private const val RX_SENSE_ID = "RX_SENSE_ID"
        private const val RX_EXPANDED = "RX_EXPANDED"
        private const val RX_SENSE_INTERSTITIAL_SUPPRESS_UNTIL = "RX_SENSE_INTERSTITIAL_SUPPRESS_UNTIL"
        private const val PAYMENT_NOTIFICATION_FEATURE = "PAYMENT_NOTIFICATION_FEATURE"
        private const val REMINDER_FEATURE = "REMINDER_FEATURE"
        private const val FRESH_START = "FRESH_START"
        private const val DISMISSED_BANNER_ID = "dismissed_banner_id"
        private const val SUCCESS_COUNT = "SUCCESS_COUNT"
        private const val LAST_REVIEW_REQUEST_DATE = "LAST_REVIEW_REQUEST_DATE"
        private const val LAST_REVIEWED_DATE = "LAST_REVIEWED_DATE"
        private const val ONBOARDING_COMPLETE = "ONBOARDING_COMPLETE"
        private const val SIGNUP_ONBOARDING_COMPLETE = "SIGNUP_ONBOARDING_COMPLETE"
        private const val TERMS_OF_USE_DATE = "TermsOfUseDate"
    }

    // ==========================================
    // SESSION LIFECYCLE
    // ==========================================
    fun clearSession() {
        // Removes the session-scoped keys one at a time, each with its own apply. Keys not listed
        // here survive a session clear, such as the last name, environment, HIPAA acknowledgement,
        // onboarding flags, dismissed banner id and terms date.
        prefs.edit().remove(ACCESS_TOKEN).apply()
        prefs.edit().remove(ENABLE_REMINDERS).apply()
        prefs.edit().remove(TOKEN_EXP_DATE).apply()
        prefs.edit().remove(FRESH_START).apply()
        prefs.edit().remove(SUCCESS_COUNT).apply()
        prefs.edit().remove(LAST_REVIEW_REQUEST_DATE).apply()
        prefs.edit().remove(LAST_REVIEWED_DATE).apply()
        prefs.edit().remove(RX_EXPANDED).apply()
        prefs.edit().remove(SHOULD_SHOW_MOJ).apply()
        prefs.edit().remove(RX_SENSE_INTERSTITIAL_SUPPRESS_UNTIL).apply()

        // A new CacheService wraps the same SharedPreferences, and each cache clear call receives
        // it after the key removals above have been queued.
        val cache = CacheService(prefs)
        CustomerCache.clearCustomer(cache)
        RxCache.clearRxCache(cache)
        PatientCache.clearPatientList(cache)

        SelfPatientCache.clearSelfPatient(cache)
    }
}
