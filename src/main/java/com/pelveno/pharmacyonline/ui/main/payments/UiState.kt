/*
 * Screen state: a loading flag and order groups, empty until loaded.
 */
package com.pelveno.pharmacyonline.ui.main.payments

data class UiState(val isLoading: Boolean = false, val historyGroups: List<HistoryOrders> = emptyList())
