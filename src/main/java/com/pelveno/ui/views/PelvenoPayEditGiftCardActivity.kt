/*
 * Shows an edit screen for one gift card picked from the launch extras, and reports card results
 * back through PaymentContext.onCardCreated. onCreate first seeds a CardMgmtViewModel from the
 * intent extras (card token, session id, system id, a JSON cards response). It then builds a
 * GiftCardViewModel from those seeded values, so the extras must be applied before that
 * construction. The Compose content renders GiftCardEditScreen for the matching card. Two LiveData
 * observers close the activity, one of them after sending a cancel response.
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
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.pelveno.OnlinePayments.models.UiType
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.Error
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsCreateSessionRequest
import com.pelveno.core.models.PopsGetCardsResponse
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.repository.GiftCardRepository
import com.pelveno.ui.screens.GiftCardEditScreen
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import com.pelveno.ui.viewmodels.GiftCardViewModel

class PelvenoPayEditGiftCardActivity : BaseViewActivity() {
    /**
     * Holds the card lists, session and system ids, and flags shared with the gift card view
     * model.
     */
    lateinit var viewModel: CardMgmtViewModel
    /**
     * Token from the "cardReferenceId" extra, used to pick which gift card to edit.
     */
    public var OTT: String? = null
    private var bundle: PopsCreateSessionRequest? = null

    /**
     * Copies the view model's current card lists into a response with status 1000; a null list
     * becomes an empty array, so no gift cards gives a giftCards array of length 0.
     */
    private fun getPOPSCreateCardResponse(): PopsCreateCardResponse {
        val popsCreateCardResponse = PopsCreateCardResponse()

        popsCreateCardResponse.responseStatus = 1000
        popsCreateCardResponse.bankCards =
            viewModel.bankCards?.value?.toTypedArray() ?: emptyArray<BankCardAccount>()

        popsCreateCardResponse.giftCards =
            viewModel.giftCards?.value?.toTypedArray() ?: emptyArray<GiftCardAccount>()

        return popsCreateCardResponse
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val factory = CardMgmtViewModelFactory(application)
        viewModel = ViewModelProvider(this, factory)[CardMgmtViewModel::class.java]

        intent.extras?.let { bundle ->
            if (bundle.getInt("UI-Code") == UiType.EditGiftCard.ordinal) {
                Log.d("PelvenoPayEditCardActivity", "onCreate: AddCard Logic")
                bundle.getString("cardReferenceId")?.let {
                    OTT = it
                }
                bundle.getString("SessionId")?.let {
                    viewModel._transactionReferenceId.setValue(it)
                }
                bundle.getString("systemid")?.let {
                    viewModel._systemId.setValue(it)
                }
                bundle.getString("getCardsResponse")?.let {
                    // Gson parses the JSON string, and its bank and gift card arrays seed the view
                    // model's lists.
                    val mResponse = Gson().fromJson(it, PopsGetCardsResponse::class.java)
                    viewModel._bankCards.setValue(mResponse.bankCards)
                    viewModel._giftCards.setValue(mResponse.giftCards)
                }
            } else {
                Log.d("PelvenoPayEditCardActivity", "onCreate: no intent extras")
                // Cards are reported only if doCompleteOnCallback is already true on this view
                // model.
                if (viewModel.doCompleteOnCallback.value == true) {
                    PaymentContext.getInstance().onCardCreated(getPOPSCreateCardResponse())
                }
                finish()
            }
        } ?: run {
            // Missing extras or missing cards response: report the current cards back and close
            Log.d("PelvenoPayEditCardActivity", "onCreate: no intent extras")
            if (viewModel.doCompleteOnCallback.value == true) {
                PaymentContext.getInstance().onCardCreated(getPOPSCreateCardResponse())
            }
            finish()
        }

        // Takes the system id and transaction reference as they stand now, falling back to empty
        // strings when they were never set.
        val mdlGiftCardViewModel = GiftCardViewModel(
            application,
            GiftCardRepository(),
            viewModel,
            viewModel.systemId.value ?: "",
            viewModel.transactionReferenceId.value ?: ""
        )

        setContent {
            val navController = rememberNavController()
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Runs during composition, so it repeats on every recomposition of this block.
                    viewModel.setDoCompleteOnCallback(true)
                    mdlGiftCardViewModel.setDoCompleteOnCallback(true)
                    // If no gift card's oneTimeToken equals OTT, nothing is rendered inside the
                    // surface.
                    viewModel.giftCards?.value?.find { it.oneTimeToken == OTT }?.let {
                        mdlGiftCardViewModel.autoFillCardDetails(it)
                        // The barcode flag is true only when the view model flag is set and the
                        // balance is above zero, so a balance of "0.00" hides it.
                        GiftCardEditScreen(
                            it,
                            mdlGiftCardViewModel,
                            navController,
                            (viewModel.showGiftCardBarcodeFlag.value ?: false) && it.balance.toDouble() > 0.0,
                            viewModel.totpTimeStepSeconds
                        )
                    }
                }
            }
        }

        // When the user backs out, sends status 0 with error type "UserCancel", then closes.
        mdlGiftCardViewModel._isUserBackedCompleteOnCallbackReady.observe(this) {
            if (it){
                val error = Error()
                error.type = "UserCancel"
                val response = PopsCreateCardResponse().apply{
                    responseStatus = 0
                    responseError = error}
                PaymentContext.getInstance().onCardCreated(response)
                finish()
            }
        }
        // Closes without sending any response.
        mdlGiftCardViewModel._PelvenoPayfinishActivity.observe(this){
            if (it) finish()
        }
    }
}
