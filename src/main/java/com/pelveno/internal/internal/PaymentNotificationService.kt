package com.pelveno.internal.internal

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.data.model.customer.CustomerPreferences
import com.pelveno.pharmacyonline.data.model.order.CartModel

/**
 * Service responsible for determining whether an "I'm Here" local notification
 * should be scheduled for the items of a cart.
 */
class PaymentNotificationService(
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val customerApi: CustomerApi,
    analyticsService: AnalyticsService
) {

    private val analyticsService = analyticsService

    /**
     * Checks if any of the given patients has push notifications enabled for Rx ready for pickup alerts.
     */
    private suspend fun hasPushNotificationsForPatients(patientNumbers: List<Int>): Boolean {
        // With no patient numbers nothing can match, so return before the preferences request is
        // made.
        if (patientNumbers.isEmpty()) return false

        return try {
            val preferences = fetchCustomerPreferences()
            val commPrefs = preferences?.communicationPreferences
            // A failed request, a non-OK status or a null model all reach here as null, and count
            // as no opt-in.
            if (commPrefs.isNullOrEmpty()) {
                return false
            }

            val patientPrefs = commPrefs.filter { it.patientNumber in patientNumbers }

            if (patientPrefs.isEmpty()) {
                return false
            }

            // One opted-in patient in the cart is enough to allow the notification.
            patientPrefs.any { it.rxReadyForPickupPreferences.hasSelectedPushNotifications }
        } catch (e: Exception) {
            // Any failure while reading preferences counts as not opted in, so the notification is
            // skipped rather than the caller failing.
            false
        }
    }

    /**
     * Fetches customer preferences from CustomerApi.
     */
    private suspend fun fetchCustomerPreferences(): CustomerPreferences? {
        return try {
            val response = customerApi.getCommPrefs()
            val status = ResponseStatus.fromValue(response.responseStatus)
            if (status == ResponseStatus.OK) {
                response.model as CustomerPreferences?
            } else {
                ResponseStatus.fromValue(response.responseStatus)
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Checks if the given store is enabled for I'm Here check-in.
     */
    private fun isStoreEnabled(storeNumber: String): Boolean {
        val enabledStores = getRemoteConfigValueUseCase.getAllowedCheckinStores()
        return enabledStores.contains(storeNumber)
    }

    /**
     * Schedules the I'm Here local notification, taking its texts and delay from remote config.
     */
    private fun showImHereNotification(context: Context, orderId: Int, storeNumber: String) {
        // Only an empty config string falls back to the default text; a blank one is used as it
        // is.
        val title = remoteConfigRepository.getString("imHereLocalNotificationTitle")
            .ifEmpty { "Want to save more time?" }
        val message =
            remoteConfigRepository.getString("imHereLocalNotificationBody")
                .ifEmpty { "A new way to save more time when picking up your medication. Don't forget to checkin when you arrive." }

        val configMinutes =
            remoteConfigRepository.getInt("imHereLocalNotificationWaitTime")
        // A config value of 0 or below falls back to 10 minutes, e.g. -5 gives 10.
        val minutes = if (configMinutes > 0) configMinutes else 10

        NotificationScheduler.schedule(
            context, ImHereNotification(
                orderId,
                storeNumber,
                title,
                message,
                minutes
            )
        )
    }

    /**
     * Determines whether to show an "I'm Here" local notification for the given cart.
     * Checks all conditions: remote config flag, user opt-in, patient opt-in, and store enabled status.
     *
     * @param cartModel The cart containing patient and store information
     */
    suspend fun scheduleImHereLocalNotification(context: Context, cartModel: CartModel?, orderId: Int) {
        // The feature flag and notification permission are checked first, so if either fails no
        // remote config is read and no preferences request is made.
        val preferences = DefaultPreferencesProvider.getDefaultSharedPreferences(PelvenoRxApplication.getInstance())
        val localNotificationPrefs = AppPreferences(preferences)
        if (!localNotificationPrefs.isPaymentNotificationFeature()) {
            return
        }
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return
        }
        if (cartModel == null || cartModel.cartItems.isEmpty()) return
        // Order ids of 0 or below are never scheduled.
        if (orderId <= 0) return

        // Get the first non-blank store number in the cart
        val storeNumber = cartModel.cartItems
            .map { it.itemInfo.storeNum }
            .filter { it.isNotBlank() }
            .distinct()
            .firstOrNull() ?: return

        // Check remote config flag
        val enabledImHere =
            remoteConfigRepository.getBoolean("enableImHereLocalNotification")
        if (!enabledImHere) {
            return
        }

        // Check if any patient has push notifications enabled (communication preferences)
        val cartPatientNumbers = cartModel.cartItems
            .mapNotNull { it.itemInfo.patientNumber.takeIf { num -> num > 0 } }
            .distinct()
        val hasPatientPrefs = hasPushNotificationsForPatients(cartPatientNumbers)
        if (!hasPatientPrefs) {
            return
        }

        // Check if this store is enabled for I'm Here feature
        val storeEnabled = isStoreEnabled(storeNumber)
        if (!storeEnabled) {
            return
        }

        // All checks passed - schedule the notification
        analyticsService.trackButtonClick(
            AnalyticsEvent.IM_HERE_LOCAL_NOTIFICATION_SCHEDULED,
            PharmacyScreen.CART_RECEIPT
        )
        showImHereNotification(context, orderId, storeNumber)
    }

}
