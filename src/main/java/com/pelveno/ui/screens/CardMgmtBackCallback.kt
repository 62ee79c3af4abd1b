/*
 * Ends card management on a system back press: the shared PaymentContext is told first, then the
 * hosting activity is finished.
 */
package com.pelveno.ui.screens

import android.app.Activity
import android.util.Log
import androidx.activity.OnBackPressedCallback
import com.pelveno.internal.internal.PaymentContext

internal class CardMgmtBackCallback(
    private val activity: Activity?
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Handle back (bottom tray) button press here
        PaymentContext.getInstance().onManageCardsFinished()
        // A null activity skips only this step.
        activity?.finish()
        Log.i("CardMgmtScreen", "Back pressed! (bottom tray)")
    }
}
