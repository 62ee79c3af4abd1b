/*
 * Wraps each activity's base context so resources resolve in the locale held by PaymentContext,
 * and marks the window secure so Android blocks screenshots and non-secure display of its content.
 * The locale swap happens in attachBaseContext, before onCreate, so every resource lookup uses it.
 */
package com.pelveno.ui.views

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.pelveno.internal.internal.PaymentContext
import java.util.Locale

open class BaseViewActivity : AppCompatActivity() {

    private fun updateBaseContextLocale(context: Context): Context {
        // When there is no PaymentContext instance or it has no locale, the incoming context is
        // returned unchanged and the system locale applies.
        val tempLocale = PaymentContext.getInstance()?.locale
        return when {
            tempLocale != null -> updateResourcesLocale(context, tempLocale)
            else -> context
        }
    }

    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        // The configuration is copied so the context's own resources keep their configuration, and
        // only the new context carries the chosen locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(updateBaseContextLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }
}
