package com.pelveno.ui.viewmodels

import com.pelveno.internal.internal.d91

/***
 * <summary>Coroutine block of the Bank Card screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateScreen: suspend d91.() -> Unit = {
}
