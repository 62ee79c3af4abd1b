package com.pelveno.ui.viewmodels

import kotlinx.coroutines.CoroutineScope

/***
 * <summary>Coroutine block of the checkout screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateCheckoutScreen: suspend CoroutineScope.() -> Unit = {
}
