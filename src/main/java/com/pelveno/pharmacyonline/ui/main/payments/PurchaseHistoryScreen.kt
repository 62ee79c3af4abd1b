/*
 * Shows a pharmacy purchase history screen built with Jetpack Compose. PurchaseHistoryScreen reads
 * the view model's state flow and hands it, along with the back and order-click callbacks, to
 * PurchaseHistoryContent. That composable picks one of three bodies: a shimmer placeholder while
 * loading, an empty message, or a lazy list. The list shows one date header per HistoryOrders
 * group, followed by a clickable OrderRow for each order in that group. The three previews feed
 * fixed UiState values, one for each branch.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import androidx.compose.foundation.clickable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.AppColors
import androidx.compose.material3.Scaffold
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.BackTitleSubtitle
import com.pelveno.internal.internal.OrderHistoryStatuses
import com.pelveno.internal.internal.PayStatus
import com.pelveno.internal.internal.ShimmerText
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.OrderModel
import com.pelveno.pharmacyonline.data.model.order.OrderTotalModel
import com.pelveno.internal.internal.CurrencyFormatter
import java.util.Locale
import kotlin.math.abs

/**
 * Stateless: every input is either the UiState or a callback, which lets the previews render it
 * without a view model. The Scaffold's padding is applied to the Box so the body starts below the
 * top bar.
 */
@Composable
fun PurchaseHistoryContent(
    ui: UiState, onBack: () -> Unit, onOrderClicked: (OrderModel) -> Unit
) {
    Scaffold(
        topBar = {
            BackTitleSubtitle(
                title = stringResource(R.string.rx_purchase_history_title), onBack = onBack
            )
        }) { paddingValues ->
        Box(Modifier
            .fillMaxSize()
            .padding(paddingValues)) {
            // Order matters here. isLoading is checked first, so the shimmer shows even when
            // historyGroups already has entries. The empty message appears only once loading is
            // false and the list is empty.
            when {
                ui.isLoading -> PurchaseHistoryShimmer()
                ui.historyGroups.isEmpty() -> EmptyHistory()

                else -> PurchaseHistoryList(ui.historyGroups, onOrderClicked)
            }
        }
    }
}

@Composable
fun PurchaseHistoryScreen(viewModel: PurchaseHistoryViewModel) {
    // collectAsState recomposes this screen each time the view model's uiState emits a new value.
    // Clicks are forwarded as method references, so this composable keeps no state of its own.
    val uiState by viewModel.uiState.collectAsState()
    PurchaseHistoryContent(
        ui = uiState, onBack = viewModel::onBackClicked, onOrderClicked = viewModel::onOrderClicked
    )
}

/**
 * The left column has weight 1f, so it takes whatever width remains after the amount, status and
 * chevron. Because the chevron has no content description, the merged node reads only the texts.
 */
@Composable
private fun OrderRow(
    model: OrderModel, onClick: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp)
            // Merge the row's texts into one accessibility node
            .semantics(mergeDescendants = true) {}
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            Modifier
                .weight(1f)
                .padding(end = 8.dp)
        ) {
            Text(
                stringResource(R.string.rx_purchase_history_details_title, model.orderId),
                style = MaterialTheme.typography.labelLarge,
                color = AppColors.GrayScale.GrayScale200,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(2.dp))
            // Anything other than a count above 1 uses the singular resource. For example, 3 gives
            // R.string.items and 1 gives R.string.item, but 0 also gets R.string.item.
            val itemsLabel = if (model.itemCount > 1) {
                stringResource(R.string.items, model.itemCount)
            } else {
                stringResource(R.string.item, model.itemCount)
            }
            Text(itemsLabel, style = MaterialTheme.typography.labelSmall, color = AppColors.GrayScale.GrayScale60
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(
                horizontalAlignment = Alignment.End
            ) {
                // The amount shown is orderTotal.authorizedAmt, not displayTotal. Its absolute
                // value is taken before formatting with Locale.US, so -7.89 and 7.89 display the
                // same.
                Text(
                    CurrencyFormatter.defaultCurrency(abs(model.orderTotal.authorizedAmt), Locale.US),
                    style = MaterialTheme.typography.labelLarge,
                    color = AppColors.GrayScale.GrayScale200,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(2.dp))
                // The label is built from enumPayStatus rather than the raw payStatus code, with
                // the current Context passed in. Preview data must therefore set both fields to
                // agree.
                Text(
                    OrderHistoryStatuses.getOrderPaymentStatus(
                        context = LocalContext.current,
                        paymentStatus = model.enumPayStatus
                    ),
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.GrayScale.GrayScale60,
                )
            }
            Spacer(Modifier.width(12.dp))
            Icon(
                painterResource(R.drawable.chevron_right), contentDescription = null, modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Shown only while isLoading is true. It draws one short placeholder line for a header, then three
 * cards, each with three lines at 70%, 50% and 30% of the card width.
 */
@Composable
private fun PurchaseHistoryShimmer(modifier: Modifier = Modifier) {
    Column(modifier = modifier
        .fillMaxSize()
        .padding(horizontal = 16.dp)
    ) {
        Spacer(Modifier.height(16.dp))
        ShimmerText(Modifier.width(80.dp), 20)
        Spacer(Modifier.height(8.dp))
        repeat(3) {
            Card(
                Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    ShimmerText(Modifier.fillMaxWidth(0.7f), 14)
                    ShimmerText(Modifier.fillMaxWidth(0.5f), 12)
                    ShimmerText(Modifier.fillMaxWidth(0.3f), 12)
                }
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}

/**
 * Reached only when loading is false and there are no groups. Both texts are centred horizontally
 * and vertically within the whole body.
 */
@Composable
private fun EmptyHistory(modifier: Modifier = Modifier) {
    Column(
        modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.rx_no_history_title),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
        Text(
            stringResource(R.string.rx_no_history_details),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Each of these three previews drives a different branch of the when in PurchaseHistoryContent:
 * this one renders the list, and the next two render the shimmer and the empty message.
 */
@Preview(showBackground = true)
@Composable
private fun PurchaseHistoryListPreview() {
    AppTheme {
        PurchaseHistoryContent(
            ui = UiState(historyGroups = sampleHistoryGroups()), onBack = {}, onOrderClicked = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun PurchaseHistoryLoadingPreview() {
    AppTheme {
        PurchaseHistoryContent(
            ui = UiState(isLoading = true), onBack = {}, onOrderClicked = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun PurchaseHistoryEmptyPreview() {
    AppTheme {
        PurchaseHistoryContent(
            ui = UiState(historyGroups = emptyList()), onBack = {}, onOrderClicked = {})
    }
}

/**
 * Each group becomes a single lazy item, so all of a group's order rows are composed together
 * rather than one by one.
 */
@Composable
private fun PurchaseHistoryList(
    groups: List<HistoryOrders>,
    onOrderClicked: (OrderModel) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier.fillMaxSize()
    ) {
        items(groups) { group ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The dividers above and below the group's orderAt text frame the date header.
                // Together with the header's 24dp top padding, they separate one group from the
                // next.
                HorizontalDivider()
                Text(
                    text = group.orderAt, style = MaterialTheme.typography.labelMedium,
                    color = AppColors.GrayScale.GrayScale60,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 24.dp, bottom = 8.dp),
                )
                HorizontalDivider()

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    group.orders.forEachIndexed { index, order ->
                        OrderRow(model = order, onClick = { onOrderClicked(order) })
                        // Dividers go only between rows. For example, with 2 orders lastIndex is
                        // 1, so a divider follows index 0 but not index 1, and a group with a
                        // single order gets none.
                        if (index < group.orders.lastIndex) HorizontalDivider()
                    }
                }
            }
        }
    }
}

/**
 * Fixed data used only by the previews. The first order is built positionally, and the other two
 * are copies that override only the named fields.
 */
private fun sampleHistoryGroups(): List<HistoryOrders> {
    val todayOrder = OrderModel(
        "Today", 123456, PayStatus.PAID.code, null, emptyList(), emptyList(), 2,
        OrderTotalModel(12.34, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0), 12.34, null, true, null, null, null,
        PayStatus.PAID
    )
    // copy keeps every other field from todayOrder. authorizedAmt is changed along with
    // displayTotal because the row displays authorizedAmt.
    val authorizedOrder = todayOrder.copy(
        orderId = 789012,
        payStatus = PayStatus.AUTHORIZED.code,
        itemCount = 1,
        orderTotal = todayOrder.orderTotal.copy(authorizedAmt = 7.89),
        displayTotal = 7.89,
        enumPayStatus = PayStatus.AUTHORIZED
    )
    // orderDt is changed here to match the "May 10, 2025" group it is placed in. OrderRow never
    // shows orderDt, though, so the only date visible on screen is the group label passed to
    // HistoryOrders.
    val refundedOrder = todayOrder.copy(
        orderDt = "May 10, 2025",
        orderId = 555111,
        payStatus = PayStatus.REFUNDED.code,
        itemCount = 3,
        orderTotal = todayOrder.orderTotal.copy(authorizedAmt = 25.0),
        displayTotal = 25.0,
        enumPayStatus = PayStatus.REFUNDED
    )
    // The first group holds two orders, so it shows one divider between its rows. The second holds
    // one order, with items plural because itemCount is 3.
    return listOf(
        HistoryOrders("Today", listOf(todayOrder, authorizedOrder)),
        HistoryOrders("May 10, 2025", listOf(refundedOrder))
    )
}
