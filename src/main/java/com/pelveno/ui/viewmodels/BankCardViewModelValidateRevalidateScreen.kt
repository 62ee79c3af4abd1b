package com.pelveno.ui.viewmodels

import kotlinx.coroutines.CoroutineScope

/***
 * <summary>Coroutine block of the revalidate screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateRevalidateScreen: suspend CoroutineScope.() -> Unit = {
}
