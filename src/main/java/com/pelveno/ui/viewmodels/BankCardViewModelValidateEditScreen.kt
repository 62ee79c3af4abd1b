package com.pelveno.ui.viewmodels

import com.pelveno.internal.internal.d91

/***
 * <summary>Coroutine block of the edit screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateEditScreen: suspend d91.() -> Unit = {
}
