/*
 * Hosts the card management screens in Compose, driven by a CardMgmtViewModel built through
 * CardMgmtViewModelFactory. onCreate reads the intent extras first, sets the view model's data and
 * ids from them, and closes the flow early when they don't carry enough to proceed. It then sets
 * up the navigation host and the error dialog, which both read the same view model. It also
 * observes session expiry to trigger a card refresh.
 */
package com.pelveno.ui.views

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.PopsCreateSessionRequest
import androidx.compose.material3.MaterialTheme
import com.pelveno.internal.internal.PaymentContext
import androidx.compose.material3.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.livedata.observeAsState
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import com.pelveno.ui.navigation.Navigation
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm

@Suppress("DEPRECATION")
class CardMgmtViewActivity : BaseViewActivity() {
    /**
     * Filled only when "UI-Code" is not 1, by parsing the "request" extra as JSON.
     */
    private var bundle: PopsCreateSessionRequest? = null
    lateinit var cardMgmtViewModel: CardMgmtViewModel

    @Composable
    fun ShowErrorDialog(viewModel: CardMgmtViewModel) {
        // The initial value true means a pending error shows at once, before showDialog has
        // emitted anything.
        val showDialog = viewModel.showDialog.observeAsState(true)
        val errorEvent = viewModel.errorDialogEvent.observeAsState().value

        errorEvent?.let {
            // The error event is a pair, split here into the dialog's title and text.
            val (title, text) = it
            if (showDialog.value) {
                AlertDialogPopUpConfirm(
                    onConfirmation = {
                        viewModel.showDialog.value = false
                    },
                    confirmText = stringResource(R.string.POPS_btn_ok),
                    dialogTitle = title,
                    dialogText = text,
                    icon = Icons.Default.Info
                )
            }
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        val mViewModelFactory = CardMgmtViewModelFactory(application)
        cardMgmtViewModel =
            ViewModelProvider(this, mViewModelFactory)[CardMgmtViewModel::class.java]

        var intentFlag = false
        val bundle = intent.extras
        if (bundle != null) {
            // A missing "UI-Code" defaults to 1, so it takes the view model path below.
            val uiCode = bundle.getInt("UI-Code", 1)
            // On this path only a "Productline" extra lets the activity stay open; "request" and
            // "systemid" alone still lead to the early finish.
            if (uiCode == 1) {
                bundle.getString("request")?.let { cardMgmtViewModel.fetchData(it) }
                bundle.getString("systemid")?.let { cardMgmtViewModel._systemId.value = it }
                bundle.getString("Productline")?.let {
                    cardMgmtViewModel._productId.value = it
                    intentFlag = true
                }
            } else {
                intentFlag = true
                this.bundle = Gson().fromJson(bundle.getString("request"), PopsCreateSessionRequest::class.java)
            }
        }
        // Reached when there are no extras, or UI-Code is 1 with no "Productline". finish() only
        // schedules the close, so setContent and the observer below still run.
        if (!intentFlag) {
            Log.d("CardMgmtViewActivity", "onCreate: no intent extras")
            PaymentContext.getInstance().onManageCardsFinished()
            finish()
        }

        setContent {
            AppTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    Navigation(
                        application,
                        cardMgmtViewModel
                    )
                    ShowErrorDialog(cardMgmtViewModel)
                }
            }
        }

        // Each time the expiry flag emits true, the card list is fetched again; false emissions do
        // nothing.
        cardMgmtViewModel.isSessionExpired.observe(this) {
            it.apply {
                if (it) cardMgmtViewModel.getCardsRefresh()
            }
        }
    }
}
