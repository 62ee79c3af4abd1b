/*
 * Builds CardMgmtViewModel with the application and the PaymentContext database, which is null
 * when no PaymentContext instance exists.
 */
package com.pelveno.ui.views

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.pelveno.internal.internal.PaymentContext
import androidx.lifecycle.ViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel

@Suppress("UNCHECKED_CAST")
class CardMgmtViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of CardMgmtViewModel; any other
        // class throws.
        return if (modelClass.isAssignableFrom(CardMgmtViewModel::class.java)) {
            CardMgmtViewModel(
                application,
                PaymentContext.getInstance()?.database
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
