package com.pelveno.ui.viewmodels

import com.pelveno.internal.internal.d91

/***
 * <summary>Coroutine block of the edit checkout screen validation; it does no work</summary>
 */
val BankCardViewModelvalidateEditCheckoutScreen: suspend d91.() -> Unit = {
}
