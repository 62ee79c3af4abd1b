package com.pelveno.ui.viewmodels

import kotlinx.coroutines.CoroutineScope

/***
 * <summary>Coroutine block of the edit checkout screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateEditCheckoutScreen: suspend CoroutineScope.() -> Unit = {
}
