package com.pelveno.ui.viewmodels

import kotlinx.coroutines.CoroutineScope

/***
 * <summary>Coroutine block of the Bank Card screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateScreen: suspend CoroutineScope.() -> Unit = {
}
