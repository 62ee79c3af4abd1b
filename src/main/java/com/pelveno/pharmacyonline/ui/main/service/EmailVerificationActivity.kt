/*
 * Keeps the user on this screen until their email is verified or they log out, and sends a
 * verification email as soon as it is created. Buttons and the logout menu call into
 * VerificationViewModel, and the activity reacts only through its LiveData. When emailVerified or
 * isLoggedOut turns true, the task is replaced with MainActivity, and loadingLiveData swaps a
 * shimmer placeholder for the content.
 */
package com.pelveno.pharmacyonline.ui.main.service

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.pelveno.internal.internal.ActivityEmailVerificationBinding
import com.pelveno.internal.internal.LogoutManager
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.LoadingState
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.MainActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmailVerificationActivity : Hilt_EmailVerificationActivity() {
    private lateinit var binding: ActivityEmailVerificationBinding
    private val emailVerViewModel: VerificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            it.title = getString(R.string.app_name)
            // The provider is tied to this lifecycle at RESUMED, so the logout item shows only
            // while the activity is resumed and is removed when it is destroyed.
            it.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.logout_menu, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        R.id.logout_btn -> {
                            val data =  CustomDialogData(
                                getString(R.string.confirm_logout_copy),
                                getString(R.string.confirm_logout_details_copy),
                                getString(R.string.logout),
                                getString(R.string.cancel),
                                primaryAction = {  signOut() }
                            )
                            val dialog = CustomAlertDialogFragment.create(data) {}
                            dialog.show(supportFragmentManager, dialog.tag)
                            return true
                        }
                    }
                    return false
                }
            }, this, Lifecycle.State.RESUMED)
        }

        emailVerViewModel.initMutableLiveData()

        // A verified email and a finished logout both restart MainActivity the same way; false
        // values are ignored.
        emailVerViewModel.emailVerified.observe(this) { result ->
            if (result) startMainActivity()
        }

        emailVerViewModel.isLoggedOut.observe(this) { result ->
            if (result) startMainActivity()
        }

        emailVerViewModel.loadingLiveData.observe(this) { state ->
            when (state!!) {
                LoadingState.LOADING -> startLoading()
                LoadingState.ERROR -> stopLoading()
                LoadingState.LOADED -> stopLoading()
            }
        }

        binding.resendButton.setOnClickListener {
            emailVerViewModel.sendEmailVerification()
        }

        binding.checkVerifiedButton.setOnClickListener {
            emailVerViewModel.checkIfUserVerifiedEmail()
        }

        // This runs on every onCreate, so a recreated activity, for example after rotation, sends
        // another verification email.
        emailVerViewModel.sendEmailVerification()
    }

    private fun signOut() {
        LogoutManager.logout(emailVerViewModel)
        // The placeholder covers the content from here until loadingLiveData reports ERROR or
        // LOADED, or isLoggedOut turns true and the activity is replaced.
        startLoading()
    }

    private fun startLoading() {
        binding.loadingLayout.root.startShimmer()
        // The placeholder and the content are never both visible; stopLoading reverses these three
        // steps.
        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
    }

    private fun startMainActivity() {
        Intent(this, MainActivity::class.java).also {
            // CLEAR_TASK together with NEW_TASK empties the existing task, so MainActivity becomes
            // its only activity and back cannot return here.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(it)
        }
        finish()
    }

    private fun stopLoading() {
        binding.loadingLayout.root.stopShimmer()
        binding.loadingLayout.root.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }
}
