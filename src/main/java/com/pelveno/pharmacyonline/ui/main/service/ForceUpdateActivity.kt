/*
 * Shows a screen with the app name in its toolbar and a single update button. Tapping the button
 * passes a fixed store link for this app, together with this activity, to
 * PharmacyStatementHelper.openUri. Nothing in this code leaves the screen by itself.
 */
package com.pelveno.pharmacyonline.ui.main.service

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.pelveno.internal.internal.ActivityForceUpdateBinding
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.pharmacyonline.R

class ForceUpdateActivity : AppCompatActivity() {
    private lateinit var binding: ActivityForceUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar lookup may return null, and in that case the title is not set.
        toolbar?.let {
            it.title = getString(R.string.app_name)
        }

        binding.updateButton.setOnClickListener {
            PharmacyStatementHelper.openUri("https://play.google.com/store/apps/details?id=com.pelveno.pharmacyonline",
                this)
        }
    }
}
