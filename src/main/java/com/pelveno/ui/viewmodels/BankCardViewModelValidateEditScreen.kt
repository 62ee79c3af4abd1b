package com.pelveno.ui.viewmodels

import kotlinx.coroutines.CoroutineScope

/***
 * <summary>Coroutine block of the edit screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateEditScreen: suspend CoroutineScope.() -> Unit = {
}
