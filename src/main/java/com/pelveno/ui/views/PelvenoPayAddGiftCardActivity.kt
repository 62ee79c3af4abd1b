/*
 * Hosts the Compose screen flow for adding a gift card and reports results to PaymentContext.
 * onCreate builds a CardMgmtViewModel, then reads the intent extras. If the extras are missing or
 * the UI code does not match, it may report the current cards and then calls finish. Otherwise it
 * copies the session and system ids into that view model, and those ids seed a GiftCardViewModel
 * that drives PelvenoPayGCAddNavigation. Two LiveData observers on the GiftCardViewModel close the
 * activity, and one of them first reports a user cancel.
 */
package com.pelveno.ui.views

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.pelveno.OnlinePayments.models.UiType
import com.pelveno.core.models.Error
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsCreateSessionRequest
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.navigation.PelvenoPayGCAddNavigation
import com.pelveno.ui.repository.GiftCardRepository
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import com.pelveno.ui.viewmodels.GiftCardViewModel

class PelvenoPayAddGiftCardActivity : BaseViewActivity() {
    private var bundle: PopsCreateSessionRequest? = null

    lateinit var viewModel: CardMgmtViewModel

    /**
     * Builds a success response with status 1000 from the cards currently held in the view model's
     * LiveData. Either array is empty when its LiveData or its value is null.
     */
    private fun getPOPSCreateCardResponse(): PopsCreateCardResponse {
        val t = PopsCreateCardResponse()
        t.responseStatus = 1000
        t.bankCards = viewModel.bankCards?.value?.toTypedArray() ?: arrayOf()
        t.giftCards = viewModel.giftCards?.value?.toTypedArray() ?: arrayOf()
        return t
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val appContext = this
        val viewModelFactory = CardMgmtViewModelFactory(appContext.application)
        viewModel = ViewModelProvider(appContext, viewModelFactory)[CardMgmtViewModel::class.java]

        this.intent.extras?.let {
            // getInt returns 0 when the key is absent, and that value is then compared with the
            // AddGiftCard ordinal.
            if (it.getInt("UI-Code") != UiType.AddGiftCard.ordinal) {
                Log.d("PelvenoPayAddGiftCardActivity", "onCreate: no intent extras")

                // Report the current cards before closing when completion was requested
                if (viewModel.doCompleteOnCallback.value == true) {
                    PaymentContext.getInstance().onCardCreated(getPOPSCreateCardResponse())
                }
                finish()
            } else {
                Log.d("PelvenoPayAddGiftCardActivity", "onCreate: AddCard Logic")

                val extractedSessionId = it.getString("SessionId")
                // When a key is missing, the matching view model value is left as it was.
                extractedSessionId?.let { sessionId ->
                    viewModel._transactionReferenceId.setValue(sessionId)
                }

                it.getString("systemid")?.let { systemID ->
                    viewModel._systemId.setValue(systemID)
                }
            }
        } ?: run {
            Log.d("PelvenoPayAddGiftCardActivity", "onCreate: no intent extras")

            // Report the current cards before closing when completion was requested
            if (viewModel.doCompleteOnCallback.value == true) {
                PaymentContext.getInstance().onCardCreated(getPOPSCreateCardResponse())
            }
            finish()
        }

        val giftCardRepository = GiftCardRepository()

        // Falls back to an empty string when no id was set from the extras.
        val sId = viewModel.systemId.value?.let { it } ?: ""
        val tId = viewModel.transactionReferenceId.value?.let { it } ?: ""
        // Create the GiftCardViewModel with systemId
        val giftCardViewModel = GiftCardViewModel(
            application = application,
            giftCardRepository = giftCardRepository,
            cardMgmtViewModel = viewModel,
            systemId = sId,
            transRefId = tId
        )

        setContent {
            AppTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // These calls sit in the composable body, so they run again on every
                    // recomposition. Both view models are flagged before the navigation is
                    // composed.
                    viewModel.setDoCompleteOnCallback(true)
                    giftCardViewModel.setDoCompleteOnCallback(true)
                    PelvenoPayGCAddNavigation(application, giftCardViewModel)
                }
            }
        }

        // Reports a cancellation with status 0 and a UserCancel error, as opposed to the 1000
        // success status, before closing.
        giftCardViewModel._isUserBackedCompleteOnCallbackReady.observe(this) {
            if (it) {
                val error = Error()
                error.type = "UserCancel" // UserCancel

                val t = PopsCreateCardResponse()
                t.responseStatus = 0
                t.responseError = error

                PaymentContext.getInstance().onCardCreated(t)

                finish()
            }
        }

        // Closes the screen without reporting anything to PaymentContext here.
        giftCardViewModel._PelvenoPayfinishActivity.observe(this) { finishActivity ->
            if (finishActivity) {
                finish() // Close current Activity
            }
        }
    }
}
