/*
 * Renders one order's details from the view model's flows. A spinner shows while the first load is
 * running. Once an order exists, a list shows its date, one row per item with its price, then the
 * total and the payment status. A delivery button is added only for Instacart orders, and it calls
 * the view model, which sends the link event that the fragment opens.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.BackTitleSubtitle
import com.pelveno.internal.internal.CurrencyFormatter
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.OrderHistoryStatuses
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.DeliveryOptionType
import java.util.Locale
import kotlin.math.abs

/**
 * One order of the purchase history: its items, total and payment status, and for an Instacart
 * order the button that opens the delivery link.
 */
@Composable
fun PurchaseHistoryDetailsScreen(viewModel: PurchaseHistoryDetailsViewModel, onBack: () -> Unit) {
    // Both flows are collected as Compose state, so any new order or loading value recomposes the
    // screen.
    val order by viewModel.orderListFlow.collectAsState()
    val loading by viewModel.loadingFlow.collectAsState()
    Scaffold(
        topBar = {
            BackTitleSubtitle(
                title = stringResource(R.string.rx_purchase_history_details_title, viewModel.orderId),
                onBack = onBack
            )
        }) { paddingValues ->
        Box(Modifier.fillMaxSize().padding(paddingValues)) {
            // Copied to a local val so the null checks below can smart-cast it. The delegated
            // property cannot be smart-cast.
            val model = order
            // The spinner shows only when loading and no order is shown yet. A reload keeps the
            // earlier order on screen, and a finished load with no order leaves the box empty.
            if (loading == LoadingState.LOADING && model == null) {
                CircularProgressIndicator(Modifier.padding(16.dp))
            } else if (model != null) {
                LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                    item {
                        Text(model.orderDt, style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(vertical = 8.dp))
                        HorizontalDivider()
                    }
                    // One row per order item: the dispensed product name takes the remaining
                    // width, and the price is formatted for Locale.US.
                    items(model.orderItems) { item ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                            Text(item.itemInfo.medication.dispensedProductName, Modifier.weight(1f))
                            Text(CurrencyFormatter.format(item.itemInfo.priceAmount, Locale.US))
                        }
                    }
                    item {
                        HorizontalDivider()
                        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                            Text(stringResource(R.string.payment_total), Modifier.weight(1f))
                            Column {
                                // The absolute value is passed, so an authorized amount of -12.5
                                // is formatted as 12.5.
                                Text(CurrencyFormatter.defaultCurrency(abs(model.orderTotal.authorizedAmt), Locale.US))
                                Text(OrderHistoryStatuses.getOrderPaymentStatus(LocalContext.current, model.enumPayStatus))
                            }
                        }
                        // A null delivery option, or any delivery type other than Instacart, shows
                        // no button.
                        if (model.deliveryOption?.deliveryType == DeliveryOptionType.INSTACART) {
                            Button(onClick = viewModel::onInstacartDeliveryClicked, modifier = Modifier.fillMaxWidth()) {
                                Text(stringResource(R.string.schedule_delivery))
                            }
                        }
                    }
                }
            }
        }
    }
}
