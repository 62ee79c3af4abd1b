package app.di

import com.pelveno.internal.internal.CheckSubject

/** The InAuthenticate device token a registration names as its subject (MessagingSession.Payloads.sendMap). */
class DeviceToken(private val token: String?) : CheckSubject {
    override fun id() = "device_token"

    override fun payload(): Map<String, Any?> = mapOf("deviceToken" to token)
}
