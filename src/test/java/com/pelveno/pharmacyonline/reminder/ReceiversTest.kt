package com.pelveno.pharmacyonline.reminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.ImHereNotification
import com.pelveno.internal.internal.NotificationScheduler
import com.pelveno.internal.internal.ReminderData
import com.pelveno.internal.internal.ReminderStore
import com.pelveno.pharmacyonline.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReceiversTest {

    /**
     * Both getters are re-evaluated on each access, so they always read the current application
     * and its AlarmManager shadow.
     */
    private val app get() = AppStart.application()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun start() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        AppStart.launch()
    }

    @After
    fun stop() = AppStart.stopServers()

    @Test
    fun afterARebootStoredRemindersRingAgain() {
        ReminderStore.addReminder(ReminderData(name = "Sam Doe", medicine = "Albuterol HFA 90 mcg inhaler", daily = 1, times = listOf("08:30")))
        // Storing the reminder alone schedules nothing; only the broadcast below does.
        assertNull(alarms.peekNextScheduledAlarm())

        // setPackage restricts delivery of the broadcast to this app's receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        AppStart.settle(seconds = 1) { false }

        val alarm = alarms.peekNextScheduledAlarm()!!
        // The 08:30 reminder time must give an alarm in hour 8 of the default time zone. The
        // minute is not checked.
        assertEquals(8, java.util.Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }.get(java.util.Calendar.HOUR_OF_DAY))
    }

    @Test
    fun paymentNotificationAlarmRemindsToCheckIn() {
        AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(app)).setPaymentNotificationFeature(true)
        // 4711 is the id the posted notification is looked up by below.
        NotificationScheduler.schedule(app, ImHereNotification(4711, "1101", "Your order is paid", "Tap I'm here when you arrive", 30))

        // Sending the PendingIntent runs the alarm's target now, without waiting for the trigger
        // time.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        AppStart.settle(seconds = 1) { false }

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(4711)!!
        assertEquals("Your order is paid", notification.extras.getString("android.title"))
    }
}
